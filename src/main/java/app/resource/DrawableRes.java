/*
 * Names fixed int IDs for drawable resources, from toolkit widget states and sign-in buttons to
 * empty-view art, placeholders and notification backgrounds, as a flat table of static final ints
 * with no logic. Fields are listed alphabetically, and their values rise with that order from
 * 2131230728 to 2131231719, with gaps where no name here claims a value. Every initializer is a
 * literal, so each field is a compile-time constant that javac copies into the classes reading it.
 * A changed number reaches a caller only after that caller is recompiled.
 */
package app.resource;

public final class DrawableRes
{
  /**
   * Starts the abc_ run, which covers 2131230728 to 2131230813 with no gap: 86 consecutive values
   * for the 86 fields through abc_vector_test. Because the run is contiguous, a new abc_ name
   * needs either a value outside it or a renumbering of every later field. Renumbering breaks any
   * compiled caller still holding the old numbers.
   */
  public static final int abc_ab_share_pack_mtrl_alpha                                  = 2131230728;
  public static final int abc_action_bar_item_background_material                     = 2131230729;
  public static final int abc_btn_borderless_material                                   = 2131230730;
  public static final int abc_btn_check_material                                        = 2131230731;
  public static final int abc_btn_check_material_anim                                   = 2131230732;
  /**
   * Only the endpoint frames named in the suffixes exist as fields: _000 and _015 here and for the
   * radio, _000 and _005 for the scrubber, _00001 and _00012 for the switch. A caller wanting an
   * in-between frame has no constant for it in this table.
   */
  public static final int abc_btn_check_to_on_mtrl_000                                  = 2131230733;
  public static final int abc_btn_check_to_on_mtrl_015                                  = 2131230734;
  public static final int abc_btn_colored_material                                      = 2131230735;
  public static final int abc_btn_default_mtrl_shape                                             = 2131230736;
  public static final int abc_btn_radio_material                                                   = 2131230737;
  public static final int abc_btn_radio_material_anim                                              = 2131230738;
  public static final int abc_btn_radio_to_on_mtrl_000                                             = 2131230739;
  public static final int abc_btn_radio_to_on_mtrl_015                                             = 2131230740;
  public static final int abc_btn_switch_to_on_mtrl_00001                                          = 2131230741;
  public static final int abc_btn_switch_to_on_mtrl_00012                                          = 2131230742;
  public static final int abc_cab_background_internal_bg                                           = 2131230743;
  public static final int abc_cab_background_top_material                                          = 2131230744;
  public static final int abc_cab_background_top_mtrl_alpha                                        = 2131230745;
  public static final int abc_control_background_material                                          = 2131230746;
  public static final int abc_dialog_material_background                                           = 2131230747;
  public static final int abc_edit_text_material                                                   = 2131230748;
  public static final int abc_ic_ab_back_material                                                  = 2131230749;
  public static final int abc_ic_arrow_drop_right_black_24dp                                        = 2131230750;
  public static final int abc_ic_clear_material                                                    = 2131230751;
  public static final int abc_ic_commit_search_api_mtrl_alpha                                      = 2131230752;
  public static final int abc_ic_go_search_api_material                                            = 2131230753;
  public static final int abc_ic_menu_copy_mtrl_am_alpha                                           = 2131230754;
  public static final int abc_ic_menu_cut_mtrl_alpha                                               = 2131230755;
  public static final int abc_ic_menu_overflow_material                                            = 2131230756;
  public static final int abc_ic_menu_paste_mtrl_am_alpha                                          = 2131230757;
  public static final int abc_ic_menu_selectall_mtrl_alpha                                         = 2131230758;
  public static final int abc_ic_menu_share_mtrl_alpha                                             = 2131230759;
  public static final int abc_ic_search_api_material                                               = 2131230760;
  public static final int abc_ic_star_black_16dp                                                    = 2131230761;
  public static final int abc_ic_star_black_36dp                                                   = 2131230762;
  public static final int abc_ic_star_black_48dp                                                   = 2131230763;
  public static final int abc_ic_star_half_black_16dp                                   = 2131230764;
  public static final int abc_ic_star_half_black_36dp                                   = 2131230765;
  public static final int abc_ic_star_half_black_48dp                                   = 2131230766;
  public static final int abc_ic_voice_search_api_material                                         = 2131230767;
  public static final int abc_item_background_holo_dark                                            = 2131230768;
  public static final int abc_item_background_holo_light                                           = 2131230769;
  public static final int abc_list_divider_material                                                = 2131230770;
  public static final int abc_list_divider_mtrl_alpha                                              = 2131230771;
  public static final int abc_list_focused_holo                                                    = 2131230772;
  public static final int abc_list_longpressed_holo                                                = 2131230773;
  public static final int abc_list_pressed_holo_dark                                               = 2131230774;
  public static final int abc_list_pressed_holo_light                                              = 2131230775;
  /**
   * Dark and light variants of each holo list drawable sit on adjacent values, dark first
   * (2131230776 and 2131230777 here), only because the names sort that way; find each variant by
   * its name rather than by adding 1 to the other.
   */
  public static final int abc_list_selector_background_transition_holo_dark                        = 2131230776;
  public static final int abc_list_selector_background_transition_holo_light                       = 2131230777;
  public static final int abc_list_selector_disabled_holo_dark                                     = 2131230778;
  public static final int abc_list_selector_disabled_holo_light                                    = 2131230779;
  public static final int abc_list_selector_holo_dark                                              = 2131230780;
  public static final int abc_list_selector_holo_light                                             = 2131230781;
  public static final int abc_menu_hardkey_panel_mtrl_mult                                         = 2131230782;
  public static final int abc_popup_background_mtrl_mult                                           = 2131230783;
  public static final int abc_ratingbar_indicator_material                                         = 2131230784;
  public static final int abc_ratingbar_material                                                   = 2131230785;
  public static final int abc_ratingbar_small_material                                             = 2131230786;
  public static final int abc_scrubber_control_off_mtrl_alpha                                      = 2131230787;
  public static final int abc_scrubber_control_to_pressed_mtrl_000                                 = 2131230788;
  public static final int abc_scrubber_control_to_pressed_mtrl_005                                 = 2131230789;
  public static final int abc_scrubber_primary_mtrl_alpha                                          = 2131230790;
  public static final int abc_scrubber_track_mtrl_alpha                                            = 2131230791;
  public static final int abc_seekbar_thumb_material                                               = 2131230792;
  public static final int abc_seekbar_tick_mark_material                                           = 2131230793;
  public static final int abc_seekbar_track_material                                               = 2131230794;
  public static final int abc_spinner_mtrl_am_alpha                                                = 2131230795;
  public static final int abc_spinner_textfield_background_material                                 = 2131230796;
  public static final int abc_switch_thumb_material                                                = 2131230797;
  public static final int abc_switch_track_mtrl_alpha                                              = 2131230798;
  public static final int abc_tab_indicator_material                                               = 2131230799;
  public static final int abc_tab_indicator_mtrl_alpha                                             = 2131230800;
  public static final int abc_text_cursor_material                                                 = 2131230801;
  /**
   * Left, middle and right handles each come in dark and light forms, six consecutive values from
   * 2131230802 to 2131230807, ordered by name and not by position on screen.
   */
  public static final int abc_text_select_handle_left_mtrl_dark                                    = 2131230802;
  public static final int abc_text_select_handle_left_mtrl_light                                   = 2131230803;
  public static final int abc_text_select_handle_middle_mtrl_dark                                  = 2131230804;
  public static final int abc_text_select_handle_middle_mtrl_light                                 = 2131230805;
  public static final int abc_text_select_handle_right_mtrl_dark                                   = 2131230806;
  public static final int abc_text_select_handle_right_mtrl_light                               = 2131230807;
  public static final int abc_textfield_activated_mtrl_alpha                                       = 2131230808;
  public static final int abc_textfield_default_mtrl_alpha                                         = 2131230809;
  public static final int abc_textfield_search_activated_mtrl_alpha                                = 2131230810;
  public static final int abc_textfield_search_default_mtrl_alpha                                  = 2131230811;
  public static final int abc_textfield_search_material                                            = 2131230812;
  public static final int abc_vector_test                                                                  = 2131230813;
  /**
   * The two avatar_lorlaza sizes differ only in their suffix; compared as text, 152dp sorts before
   * 40dp, so the larger size gets the smaller value (2131230814 against 2131230815).
   */
  public static final int avatar_lorlaza_152dp                             = 2131230814;
  public static final int avatar_lorlaza_40dp                              = 2131230815;
  /**
   * These two take 2131230816 and 2131230817; the next field, bg_small_icons_colored, jumps to
   * 2131230841, leaving 23 values with no name in this table.
   */
  public static final int avd_hide_password                               = 2131230816;
  public static final int avd_show_password                               = 2131230817;
  public static final int bg_small_icons_colored                          = 2131230841;
  /**
   * The eight checkbox and radio fields span nine values, with 2131230854 unnamed between the last
   * checkbox field and the first radio field; 2131230859 and 2131230860 are also unnamed before
   * the com_facebook_ run.
   */
  public static final int btn_checkbox_checked_mtrl                                                 = 2131230850;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation                        = 2131230851;
  public static final int btn_checkbox_unchecked_mtrl                                               = 2131230852;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation                        = 2131230853;
  public static final int btn_radio_off_mtrl                                                          = 2131230855;
  public static final int btn_radio_off_to_on_mtrl_animation                                        = 2131230856;
  public static final int btn_radio_on_mtrl                                                            = 2131230857;
  public static final int btn_radio_on_to_off_mtrl_animation                                        = 2131230858;
  /**
   * The com_facebook_ entries form an unbroken run of 19 values, 2131230861 to 2131230879. Within
   * it the black and blue tooltip parts follow the same background, bottomnub, topnub, xout order,
   * so each blue part is its black counterpart plus 4 (2131230872 against 2131230876). That offset
   * holds only while names and values keep their current order.
   */
  public static final int com_facebook_auth_dialog_background                                           = 2131230861;
  public static final int com_facebook_auth_dialog_cancel_background                                    = 2131230862;
  public static final int com_facebook_auth_dialog_header_background                                    = 2131230863;
  public static final int com_facebook_button_background                                                = 2131230864;
  public static final int com_facebook_button_icon                                                      = 2131230865;
  public static final int com_facebook_button_like_background                                            = 2131230866;
  public static final int com_facebook_button_like_icon_selected                                        = 2131230867;
  public static final int com_facebook_close                                                            = 2131230868;
  public static final int com_facebook_favicon_blue                                                     = 2131230869;
  public static final int com_facebook_profile_picture_blank_portrait                                   = 2131230870;
  public static final int com_facebook_profile_picture_blank_square                                     = 2131230871;
  public static final int com_facebook_tooltip_black_background                                         = 2131230872;
  public static final int com_facebook_tooltip_black_bottomnub                                          = 2131230873;
  public static final int com_facebook_tooltip_black_topnub                                             = 2131230874;
  public static final int com_facebook_tooltip_black_xout                                               = 2131230875;
  public static final int com_facebook_tooltip_blue_background                                          = 2131230876;
  public static final int com_facebook_tooltip_blue_bottomnub                                           = 2131230877;
  public static final int com_facebook_tooltip_blue_topnub                                              = 2131230878;
  public static final int com_facebook_tooltip_blue_xout                                                = 2131230879;
  /**
   * common_full_open_on_phone is one unnamed value past the com_facebook_ run and leads straight
   * into the sign-in button run.
   */
  public static final int common_full_open_on_phone                                             = 2131230881;
  /**
   * The sign-in button drawables come in icon and text styles, each with dark, disabled and light
   * forms; dark and light add focused, normal and normal_background states, while disabled has
   * none. That makes 9 fields per style and 18 in all, on the consecutive values 2131230882 to
   * 2131230899.
   */
  public static final int common_google_signin_btn_icon_dark                                            = 2131230882;
  public static final int common_google_signin_btn_icon_dark_focused                                    = 2131230883;
  public static final int common_google_signin_btn_icon_dark_normal                                     = 2131230884;
  public static final int common_google_signin_btn_icon_dark_normal_background                          = 2131230885;
  public static final int common_google_signin_btn_icon_disabled                                        = 2131230886;
  public static final int common_google_signin_btn_icon_light                                             = 2131230887;
  public static final int common_google_signin_btn_icon_light_focused                                    = 2131230888;
  public static final int common_google_signin_btn_icon_light_normal                                     = 2131230889;
  public static final int common_google_signin_btn_icon_light_normal_background                         = 2131230890;
  /**
   * The text block repeats the icon layout exactly, so text_dark (2131230891) is icon_dark
   * (2131230882) plus 9, and the same offset holds for every matching pair in the two blocks.
   */
  public static final int common_google_signin_btn_text_dark                                             = 2131230891;
  public static final int common_google_signin_btn_text_dark_focused                                    = 2131230892;
  public static final int common_google_signin_btn_text_dark_normal                                     = 2131230893;
  public static final int common_google_signin_btn_text_dark_normal_background                          = 2131230894;
  public static final int common_google_signin_btn_text_disabled                                        = 2131230895;
  public static final int common_google_signin_btn_text_light                                             = 2131230896;
  public static final int common_google_signin_btn_text_light_focused                                    = 2131230897;
  public static final int common_google_signin_btn_text_light_normal                                     = 2131230898;
  public static final int common_google_signin_btn_text_light_normal_background                         = 2131230899;
  /**
   * The design_ fields take the consecutive values 2131230902 to 2131230907 after two unnamed
   * values; the visibility icon pair comes before design_password_eye purely by name order.
   */
  public static final int design_bottom_navigation_item_background                                        = 2131230902;
  public static final int design_fab_background                                                            = 2131230903;
  public static final int design_ic_visibility                                                            = 2131230904;
  public static final int design_ic_visibility_off                                                        = 2131230905;
  public static final int design_password_eye                                                             = 2131230906;
  public static final int design_snackbar_background                                                    = 2131230907;
  /**
   * The googleg_ pair sits before a wide gap: after 2131230916 the next field,
   * ic_chevron_right_white_24dp, is 2131231001, leaving 84 values unnamed.
   */
  public static final int googleg_disabled_color_18                                             = 2131230915;
  public static final int googleg_standard_color_18                                             = 2131230916;
  public static final int ic_chevron_right_white_24dp                                          = 2131231001;
  /**
   * The five ic_dialog_ fields are contiguous in name order, 2131231025 to 2131231029;
   * ic_edit_black_24dp then jumps to 2131231038.
   */
  public static final int ic_dialog_add_hyperlink_40dp                                          = 2131231025;
  public static final int ic_dialog_comment_40dp                                                = 2131231026;
  public static final int ic_dialog_delete_40dp                                                  = 2131231027;
  public static final int ic_dialog_restart_40dp                                                 = 2131231028;
  public static final int ic_dialog_unsubscribe_40dp                                          = 2131231029;
  public static final int ic_edit_black_24dp                                                  = 2131231038;
  /**
   * The bare ic_emptyview_loading (2131231046) sorts ahead of its numbered frames and has its own
   * value, separate from any frame.
   */
  public static final int ic_emptyview_embarrassed                                                      = 2131231045;
  public static final int ic_emptyview_loading                                                          = 2131231046;
  /**
   * Frame numbers sort as text, so the values run _1, _10, _11, _12, _13, _2 and on to _9: _1 is
   * 2131231047, _10 is 2131231048 and _2 is 2131231052. Code that steps through frames 1 to 13
   * must pick each field by name, because adding 1 to the value of _1 yields 2131231048, which is
   * _10 and not _2.
   */
  public static final int ic_emptyview_loading_1                                                         = 2131231047;
  public static final int ic_emptyview_loading_10                                                       = 2131231048;
  public static final int ic_emptyview_loading_11                                                       = 2131231049;
  public static final int ic_emptyview_loading_12                                                       = 2131231050;
  public static final int ic_emptyview_loading_13                                                       = 2131231051;
  /**
   * Frames _2 to _9 continue contiguously from 2131231052 to 2131231059, so the thirteen frames
   * fill 2131231047 to 2131231059 with no hole.
   */
  public static final int ic_emptyview_loading_2                                                         = 2131231052;
  public static final int ic_emptyview_loading_3                                                         = 2131231053;
  public static final int ic_emptyview_loading_4                                                         = 2131231054;
  public static final int ic_emptyview_loading_5                                                         = 2131231055;
  public static final int ic_emptyview_loading_6                                                         = 2131231056;
  public static final int ic_emptyview_loading_7                                                         = 2131231057;
  public static final int ic_emptyview_loading_8                                                         = 2131231058;
  public static final int ic_emptyview_loading_9                                                         = 2131231059;
  /**
   * After the frames the emptyview values skip to 2131231066, and 2131231068, between
   * notification_bell and report_sent, has no name here.
   */
  public static final int ic_emptyview_no_content                                                       = 2131231066;
  public static final int ic_emptyview_notification_bell                                                = 2131231067;
  public static final int ic_emptyview_report_sent                                                      = 2131231069;
  /**
   * The ic_mascot_ fields run from 2131231151 to 2131231158 with 2131231154 unnamed between nerd
   * and oops, so adjacent names are not always adjacent values.
   */
  public static final int ic_mascot_envelope_48dp                                           = 2131231151;
  public static final int ic_mascot_forgot_password_48dp                                    = 2131231152;
  public static final int ic_mascot_nerd_48dp                                                         = 2131231153;
  public static final int ic_mascot_oops_48dp                                                         = 2131231155;
  public static final int ic_mascot_password_prompt_48dp                                             = 2131231156;
  public static final int ic_mascot_signup_username_prompt_48dp                                      = 2131231157;
  public static final int ic_mascot_thumbs_up_48dp                                                   = 2131231158;
  public static final int ic_mtrl_checked_circle                                                        = 2131231177;
  public static final int ic_mtrl_chip_checked_black                                                    = 2131231178;
  public static final int ic_mtrl_chip_checked_circle                                                   = 2131231179;
  public static final int ic_mtrl_chip_close_circle                                                     = 2131231180;
  public static final int ic_navigate_back_24dp                                               = 2131231183;
  public static final int ic_notifications_off_black_24dp                                     = 2131231199;
  public static final int ic_notifications_on_black_24dp                                      = 2131231200;
  /**
   * These three fields spread over 2131231263 to 2131231467, the widest stretch between
   * neighbouring names in the table, so no lookup can assume that neighbouring names hold
   * neighbouring values.
   */
  public static final int ic_remove_24dp                                                    = 2131231263;
  public static final int ic_reset_password_confirmation_white_128dp                      = 2131231265;
  public static final int ic_trash_bin_24dp                                                 = 2131231467;
  /**
   * loading_ring through message_bubble_background_recipient_no_state take the seven consecutive
   * values 2131231494 to 2131231500.
   */
  public static final int loading_ring                                                               = 2131231494;
  public static final int logo                                                                        = 2131231495;
  public static final int logo_apple_16dp                                                          = 2131231496;
  public static final int logo_facebook_16dp                                                      = 2131231497;
  public static final int logo_google_18dp                                                               = 2131231498;
  public static final int message_bubble_background_recipient                                              = 2131231499;
  public static final int message_bubble_background_recipient_no_state                                     = 2131231500;
  public static final int mssu_rounded_image_button_background                                                     = 2131231509;
  public static final int mssu_rounded_image_button_ripple                                                 = 2131231510;
  public static final int mtrl_clear_text_button                                                      = 2131231511;
  public static final int mtrl_popupmenu_background                                                   = 2131231512;
  public static final int mtrl_tabs_default_indicator                                                = 2131231513;
  public static final int navigation_empty_icon                                                     = 2131231514;
  /**
   * The notification_ and notify_ fields plus oval_ripple form a run of 13 values, 2131231518 to
   * 2131231530; notification_bg_low comes before notification_bg_low_normal because a name sorts
   * ahead of any longer name it is a prefix of.
   */
  public static final int notification_action_background                                                   = 2131231518;
  public static final int notification_bg                                                                 = 2131231519;
  public static final int notification_bg_low                                                             = 2131231520;
  public static final int notification_bg_low_normal                                                     = 2131231521;
  public static final int notification_bg_low_pressed                                                    = 2131231522;
  public static final int notification_bg_normal                                                         = 2131231523;
  public static final int notification_bg_normal_pressed                                               = 2131231524;
  public static final int notification_icon_background                                                        = 2131231525;
  public static final int notification_template_icon_bg                                                    = 2131231526;
  public static final int notification_template_icon_low_bg                                           = 2131231527;
  public static final int notification_tile_bg                                                               = 2131231528;
  public static final int notify_panel_notification_icon_bg                                      = 2131231529;
  public static final int oval_ripple                                                              = 2131231530;
  /**
   * Placeholders come in circle and squircle shapes for each subject, plus one 96dp user circle.
   * Their values 2131231549 to 2131231567 leave 2131231550 to 2131231551, 2131231555 to
   * 2131231556, 2131231558 and 2131231561 to 2131231566 unnamed, so no shape can be derived from
   * another by an offset.
   */
  public static final int placeholder_group_circle_40dp                               = 2131231549;
  public static final int placeholder_group_squircle_40dp                            = 2131231552;
  public static final int placeholder_history_40dp                                     = 2131231553;
  public static final int placeholder_merchant_circle_40dp                           = 2131231554;
  public static final int placeholder_merchant_squircle_40dp                               = 2131231557;
  public static final int placeholder_user_circle_40dp                               = 2131231559;
  public static final int placeholder_user_circle_96dp                               = 2131231560;
  public static final int placeholder_user_squircle_40dp                              = 2131231567;
  /**
   * The round_cornered_ pair and search_suggestions_section_divider end this block at 2131231577
   * to 2131231579, before the jump to 2131231715.
   */
  public static final int round_cornered_button_background                            = 2131231577;
  public static final int round_cornered_button_ripple                            = 2131231578;
  public static final int search_suggestions_section_divider                              = 2131231579;
  /**
   * The last five fields take the consecutive values 2131231715 to 2131231719, the highest in the
   * table; a new name that sorts after transparent_square_24dp keeps the ascending order only with
   * a value above 2131231719.
   */
  public static final int tooltip_frame_dark                                                       = 2131231715;
  public static final int tooltip_frame_light                                                       = 2131231716;
  /**
   * The three transparent_square_ sizes sort by their digits as text (16, 18, 24), which here
   * matches numeric order; a size such as 8dp would sort after 24dp.
   */
  public static final int transparent_square_16dp                                                    = 2131231717;
  public static final int transparent_square_18dp                                                    = 2131231718;
  public static final int transparent_square_24dp                                                    = 2131231719;

}
