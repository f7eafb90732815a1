/*
 * Maps animation names to fixed int IDs, mostly as literals and in two cases by copying a field of
 * another package's R.anim class, so callers can name an animation without using that class
 * directly. The class holds only static final ints and no logic.
 */
package app.resource;

public final class AnimationRes
{
  /**
   * Literal values rise with the alphabetical order of the names, from 2130771968 here to
   * 2130772015 at the end, and no two fields share a value; a new entry slotted in by name should
   * keep that order and must not reuse a number. Each literal is a compile-time constant that
   * javac copies into every class reading it, so a changed number reaches callers only once they
   * are recompiled.
   */
  public static final int abc_fade_in     = 2130771968;
  public static final int abc_fade_out    = 2130771969;
  public static final int abc_grow_fade_in_from_bottom          = 2130771970;
  public static final int abc_popup_enter = 2130771971;
  public static final int abc_popup_exit  = 2130771972;
  public static final int abc_shrink_fade_out_from_bottom       = 2130771973;
  public static final int abc_slide_in_bottom = 2130771974;
  public static final int abc_slide_in_top    = 2130771975;
  public static final int abc_slide_out_bottom                  = 2130771976;
  public static final int abc_slide_out_top   = 2130771977;
  public static final int abc_tooltip_enter   = 2130771978;
  public static final int abc_tooltip_exit    = 2130771979;
  /**
   * The sequence skips 2130771980 between abc_tooltip_exit (2130771979) and this entry, and later
   * skips 2130772004 to 2130772006 before mtrl_bottom_sheet_slide_in.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation      = 2130771981;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation      = 2130771982;
  public static final int btn_checkbox_to_checked_icon_null_animation             = 2130771983;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation    = 2130771984;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771985;
  public static final int btn_checkbox_to_unchecked_icon_null_animation           = 2130771986;
  public static final int btn_radio_to_off_mtrl_dot_group_animation   = 2130771987;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation  = 2130771988;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation           = 2130771989;
  public static final int btn_radio_to_on_mtrl_dot_group_animation    = 2130771990;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation   = 2130771991;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation            = 2130771992;
  public static final int design_bottom_sheet_slide_in                = 2130771993;
  public static final int design_bottom_sheet_slide_out               = 2130771994;
  public static final int design_snackbar_in                          = 2130771995;
  public static final int design_snackbar_out                         = 2130771996;
  public static final int fragment_close_enter      = 2130771997;
  public static final int fragment_close_exit       = 2130771998;
  public static final int fragment_fade_enter       = 2130771999;
  public static final int fragment_fade_exit  = 2130772000;
  public static final int fragment_fast_out_extra_slow_in   = 2130772001;
  public static final int fragment_open_enter = 2130772002;
  public static final int fragment_open_exit  = 2130772003;
  public static final int mtrl_bottom_sheet_slide_in                  = 2130772007;
  public static final int mtrl_bottom_sheet_slide_out                 = 2130772008;
  public static final int mtrl_card_lowers_interpolator   = 2130772009;
  /**
   * Unlike the rest, these two take their value from the other class at initialization, so they
   * follow whatever that class assigns instead of a number fixed here.
   */
  public static final int popover_slide_in_top   = com.preisjaeger.R.anim.popover_slide_in_top;
  public static final int popover_slide_out_top  = com.preisjaeger.R.anim.popover_slide_out_top;
  public static final int slide_in_from_left     = 2130772012;
  public static final int slide_in_from_right    = 2130772013;
  public static final int slide_out_by_left      = 2130772014;
  public static final int slide_out_by_right     = 2130772015;
}
