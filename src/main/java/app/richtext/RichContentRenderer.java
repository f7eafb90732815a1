/*
 * Turns a cursor row of rich content into styled text in a TextView. The row's tag column is split
 * into nine-field records, and each record's label picks one or more spans laid over the content
 * column's text. Dimensions and colours are read from resources only when a label first needs
 * them. Image labels size their spans from an image-width tag on the view or from resource limits,
 * and emoji labels ask the SmileyProvider for a resource id or a drawable. Clickable spans that
 * end a line then get a trailing space, and the text, click target and movement method are set on
 * the view before span images are loaded.
 */
package app.richtext;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.image.request.ImageRequestManager;
import app.di.factory.AppUtils;
import app.ui.link.ClickTarget;
import app.ui.span.PrimaryImageSpan;
import app.ui.span.ResourceImageSpan;
import app.ui.span.SecondaryImageSpan;

import com.pelnono.apps.android.api.object.PepperImage;
import com.pelnono.apps.android.text.style.ExternalUrlImageLocationSpan;
import com.pelnono.apps.android.text.style.GifPepperImageLocationSpan;
import com.pelnono.apps.android.text.style.PepperBoldSpan;
import com.pelnono.apps.android.text.style.PepperBulletSpan;
import com.pelnono.apps.android.text.style.PepperHeadlineSpan;
import com.pelnono.apps.android.text.style.PepperImageURLSpan;
import com.pelnono.apps.android.text.style.PepperItalicSpan;
import com.pelnono.apps.android.text.style.PepperQuoteSpan;
import com.pelnono.apps.android.text.style.PepperSeparatorSpan;
import com.pelnono.apps.android.text.style.PepperStrikethroughSpan;
import com.pelnono.apps.android.text.style.PepperURLSpan;
import com.pelnono.apps.android.text.style.PepperUserMentionSpan;
import com.pelnono.apps.android.text.style.StaticPepperImageLocationSpan;
import com.preisjaeger.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RichContentRenderer extends MarkupHelper {
    /**
     * Same as the full overload with no click target, so the view's object-holder tag ends up
     * null.
     */
    public static boolean setRichContent(TextView contentView, ImageRequestManager requestManager, SpannableStringBuilder builder, Cursor content, SmileyProvider smileyProvider, MovementMethod movementMethod) {
        return setRichContent(contentView, requestManager, builder, content, smileyProvider, movementMethod, (ClickTarget)null);
    }

    /**
     * Returns true after rendering when the tag column is non-empty and not the literal "error".
     * Otherwise it shows the display-error string, clears the movement method and holder tag, and
     * returns false. Both columns are read from the cursor's current row, so the cursor must
     * already be positioned on a row.
     */
    public static boolean setRichContent(TextView contentView, ImageRequestManager requestManager, SpannableStringBuilder builder, Cursor content, SmileyProvider smileyProvider, MovementMethod movementMethod, ClickTarget clickTarget) {
        String tags = content.getString(content.getColumnIndex("rich_content_tags_info"));
        if (!TextUtils.isEmpty(tags) && !"error".equals(tags)) {
            // Clearing first drops any text and spans that a previous call left in the passed
            // builder.
            builder.clear();
            builder.append(content.getString(content.getColumnIndex("rich_content_content")));
            // Read once and handed to every emoji span built below.
            Paint.FontMetricsInt fontMetricsInt = contentView.getPaint().getFontMetricsInt();
            Context context = contentView.getContext();
            if (!TextUtils.isEmpty(tags)) {
                // every tag is described by nine "<<"-separated fields
                String[] tagsArr = tags.split("<<");
                // If the field count is not a multiple of nine, no spans are added, but the raw
                // content is still shown and true is returned.
                if (tagsArr.length % 9 == 0) {
                    Resources resource = context.getResources();
                    // A single SpanRange is passed to parseFields with each record's offset, and
                    // its fields are read right after.
                    SpanRange range = new SpanRange();
                    // -1 marks a resource value that is not loaded yet. Each group is loaded on
                    // the first tag that needs it and reused for later tags in the same call.
                    int itemMarginWidth = -1;
                    int itemRadius = -1;
                    int listSpanColor = -1;
                    int headlineTextSize = -1;
                    int quoteMarginWidth = -1;
                    int quoteStripeWidth = -1;
                    int quoteColor = -1;
                    int contentSeparatorColor = -1;

                    // i steps by nine, so records occupy fields 0 to 8, 9 to 17, and so on. A
                    // label that matches no branch adds no span.
                    for (int i = 0; i < tagsArr.length; i += 9) {
                        range.parseFields(tagsArr, i);
                        if ("b".equals(range.label)) {
                            builder.setSpan(new PepperBoldSpan(), range.start, range.end, 33);
                        } else if ("i".equals(range.label)) {
                            builder.setSpan(new PepperItalicSpan(), range.start, range.end, 33);
                        } else if ("s".equals(range.label)) {
                            builder.setSpan(new PepperStrikethroughSpan(), range.start, range.end, 33);
                        } else if ("f".equals(range.label)) {
                            // attr1 is a colour string passed straight to Color.parseColor.
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor(range.attr1)), range.start, range.end, 33);
                        } else if ("li".equals(range.label)) {
                            if (itemMarginWidth == -1) {
                                itemMarginWidth = resource.getDimensionPixelSize(R.dimen.content_list_span_gap_width);
                                itemRadius = resource.getDimensionPixelSize(R.dimen.content_list_span_circle_radius);
                                listSpanColor = ContextCompat.getColor(context, R.color.content_quote_span);
                            }

                            builder.setSpan(new PepperBulletSpan(listSpanColor, itemMarginWidth, itemRadius), range.start, range.end, 33);
                        } else if ("q".equals(range.label)) {
                            if (quoteMarginWidth == -1) {
                                quoteMarginWidth = resource.getDimensionPixelSize(R.dimen.content_quote_span_gap_width);
                                quoteStripeWidth = resource.getDimensionPixelSize(R.dimen.content_quote_span_stripe_width);
                                quoteColor = ContextCompat.getColor(context, R.color.content_quote_span);
                            }

                            // attr1 is the quoted comment id, and a non-numeric value leaves -1.
                            // attr2 goes to the span unchanged.
                            long commentId = -1L;

                            try {
                                commentId = Long.parseLong(range.attr1);
                            } catch (NumberFormatException ignored) {
                            }

                            builder.setSpan(new PepperQuoteSpan(commentId, range.attr2, quoteColor, quoteMarginWidth, quoteStripeWidth), range.start, range.end, 33);
                        } else if ("um".equals(range.label)) {
                            // attr2 is a URL-encoded full name. If decoding throws, the error is
                            // reported and the span gets a null name. attr1 is parsed as the user
                            // id.
                            String fullName = null;

                            try {
                                fullName = URLDecoder.decode(range.attr2, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                AppUtils.reportEncodingError(e, range.attr2);
                            }

                            builder.setSpan(new PepperUserMentionSpan(Long.valueOf(range.attr1), fullName), range.start, range.end, 33);
                        } else if ("hr".equals(range.label)) {
                            if (contentSeparatorColor == -1) {
                                contentSeparatorColor = ContextCompat.getColor(context, R.color.content_separator_span);
                            }

                            builder.setSpan(new PepperSeparatorSpan(contentSeparatorColor), range.start, range.end, 33);
                        } else if ("h".equals(range.label)) {
                            if (headlineTextSize == -1) {
                                headlineTextSize = resource.getDimensionPixelSize(R.dimen.content_headline_span_size_text);
                            }

                            // A headline gets two spans on the same range: a fixed pixel text size
                            // and the headline style.
                            builder.setSpan(new AbsoluteSizeSpan(headlineTextSize), range.start, range.end, 33);
                            builder.setSpan(new PepperHeadlineSpan(), range.start, range.end, 33);
                        } else if ("l".equals(range.label)) {
                            try {
                                // Decoding runs before setSpan, so on an encoding failure the
                                // range gets no link, only the report.
                                builder.setSpan(new PepperURLSpan(URLDecoder.decode(range.attr1, "UTF-8")), range.start, range.end, 33);
                            } catch (UnsupportedEncodingException e) {
                                AppUtils.reportEncodingError(e, range.attr1);
                            }
                        } else if ("ei".equals(range.label)) {
                            try {
                                // External image: a placeholder fitted to the maximum image height
                                // is shown in place, with a location span and a clickable
                                // image-URL span that both hold the decoded URL. The URL is
                                // decoded before any of the three spans is set, so an encoding
                                // failure adds none of them.
                                int maxImageHeight = resource.getDimensionPixelSize(R.dimen.content_image_span_max_height);
                                Drawable placeholder = fitDrawable(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_image_no_shelter_48dp), 0, maxImageHeight, false);
                                String extUrl = URLDecoder.decode(range.attr1, "UTF-8");
                                builder.setSpan(new ResourceImageSpan(placeholder, 1), range.start, range.end, 33);
                                builder.setSpan(new ExternalUrlImageLocationSpan(extUrl), range.start, range.end, 33);
                                builder.setSpan(new PepperImageURLSpan(extUrl), range.start, range.end, 33);
                            } catch (UnsupportedEncodingException e) {
                                AppUtils.reportEncodingError(e, range.attr1);
                            }
                        } else {
                            // width and height are the image size handed to PepperImage, while the
                            // min and max bounds go to the location span.
                            int width;
                            int height;
                            // Static image record: attr1 is the image id, attr2 and attr3 are the
                            // width and height, attr4 is the file URL, attr5 is the file name and
                            // attr6 is the file type.
                            if ("pi".equals(range.label)) {
                                try {
                                    int minWidth;
                                    int minHeight;
                                    int maxWidth;
                                    int maxHeight;
                                    // A positive Integer stored on the view under the image-span
                                    // width tag makes the image fill that width. Without it, the
                                    // resource min and max limits apply and the record's own size
                                    // is used.
                                    if (contentView.getTag(R.id.text_view_image_span_width) != null && contentView.getTag(R.id.text_view_image_span_width) instanceof Integer && (Integer)contentView.getTag(R.id.text_view_image_span_width) > 0) {
                                        int spanWidth = (Integer)contentView.getTag(R.id.text_view_image_span_width);
                                        minWidth = spanWidth;
                                        minHeight = 1;
                                        maxWidth = spanWidth;
                                        width = spanWidth;

                                        try {
                                            int imageWidth = Integer.valueOf(range.attr2);
                                            int imageHeight = Integer.valueOf(range.attr3);
                                            double ratio = (double)imageWidth / imageHeight;
                                            // A landscape image (ratio above 1) gets height
                                            // spanWidth / ratio, and a square or portrait image
                                            // gets a spanWidth square. For example, with spanWidth
                                            // 300 an 800x400 image has ratio 2.0 and height 150.
                                            height = ratio <= 1.0 ? spanWidth : (int)(spanWidth / ratio);
                                            // the scaled height is capped at twice the original image height
                                            if (height > imageHeight * 2) {
                                                // For example, with spanWidth 300 a 50x100 image
                                                // gives height 300, which exceeds 200, so height and
                                                // maxHeight both become 200. A 100x200 image keeps
                                                // height 300, with maxHeight 300.
                                                height = imageHeight * 2;
                                                maxHeight = height;
                                            } else {
                                                maxHeight = spanWidth;
                                            }
                                        } catch (NumberFormatException e) {
                                            // Size fields that are not numeric fall back to a
                                            // spanWidth square.
                                            height = spanWidth;
                                            maxHeight = spanWidth;
                                        }
                                    } else {
                                        maxWidth = resource.getDimensionPixelSize(R.dimen.content_image_span_max_width);
                                        maxHeight = resource.getDimensionPixelSize(R.dimen.content_image_span_max_height);
                                        minWidth = resource.getDimensionPixelSize(R.dimen.content_image_span_min_width);
                                        minHeight = resource.getDimensionPixelSize(R.dimen.content_image_span_min_height);
                                        width = 0;
                                        height = 0;
                                    }

                                    // This is reached with zeros from the resource-limit branch,
                                    // or when spanWidth / ratio truncates to 0 (spanWidth 300 with
                                    // a 1000x1 image). The record's raw size is used then, or the
                                    // minimum size if it does not parse.
                                    if (height == 0 || width == 0) {
                                        try {
                                            width = Integer.valueOf(range.attr2);
                                            height = Integer.valueOf(range.attr3);
                                        } catch (NumberFormatException e) {
                                            width = minWidth;
                                            height = minHeight;
                                        }
                                    }

                                    // Only the id and URL are decoded, and the file name and type
                                    // pass unchanged. An encoding failure skips both spans for
                                    // this record and reports attr1.
                                    String imgId = URLDecoder.decode(range.attr1, "UTF-8");
                                    String fileUrl = URLDecoder.decode(range.attr4, "UTF-8");
                                    String fileName = range.attr5;
                                    String fileType = range.attr6;
                                    builder.setSpan(new StaticPepperImageLocationSpan(new PepperImage(imgId, fileName, fileUrl, width, height, false, fileType), null, minWidth, minHeight, maxWidth, maxHeight), range.start, range.end, 33);
                                    builder.setSpan(new PepperImageURLSpan(fileUrl), range.start, range.end, 33);
                                } catch (UnsupportedEncodingException e) {
                                    AppUtils.reportEncodingError(e, range.attr1);
                                }
                            } else if ("pg".equals(range.label)) {
                                try {
                                    int minWidth;
                                    int minHeight;
                                    int maxWidth;
                                    int maxHeight;
                                    if (contentView.getTag(R.id.text_view_image_span_width) != null && contentView.getTag(R.id.text_view_image_span_width) instanceof Integer && (Integer)contentView.getTag(R.id.text_view_image_span_width) > 0) {
                                        int spanWidth = (Integer)contentView.getTag(R.id.text_view_image_span_width);
                                        minWidth = spanWidth;
                                        minHeight = 1;
                                        maxWidth = spanWidth;
                                        maxHeight = spanWidth;
                                        width = spanWidth;

                                        try {
                                            double ratio = (double)Integer.valueOf(range.attr2) / Integer.valueOf(range.attr3);
                                            // For example, with spanWidth 300 an 800x400 image
                                            // gives height 150, and a 100x200 image gives 300 with
                                            // no cap applied.
                                            height = ratio <= 1.0 ? spanWidth : (int)(spanWidth / ratio);
                                        } catch (NumberFormatException e) {
                                            height = spanWidth;
                                        }
                                    } else {
                                        maxWidth = resource.getDimensionPixelSize(R.dimen.content_image_span_max_width);
                                        maxHeight = resource.getDimensionPixelSize(R.dimen.content_image_span_max_height);
                                        minWidth = resource.getDimensionPixelSize(R.dimen.content_image_span_min_width);
                                        minHeight = resource.getDimensionPixelSize(R.dimen.content_image_span_min_height);
                                        height = 0;
                                        width = 0;
                                    }

                                    if (height == 0 || width == 0) {
                                        try {
                                            width = Integer.valueOf(range.attr2);
                                            height = Integer.valueOf(range.attr3);
                                        } catch (NumberFormatException e) {
                                            width = minWidth;
                                            height = minHeight;
                                        }
                                    }

                                    String imgId = URLDecoder.decode(range.attr1, "UTF-8");
                                    String fileUrl = URLDecoder.decode(range.attr4, "UTF-8");
                                    String fileName = URLDecoder.decode(range.attr5, "UTF-8");
                                    String fileType = range.attr6;
                                    builder.setSpan(new GifPepperImageLocationSpan(new PepperImage(imgId, fileName, fileUrl, width, height, true, fileType), null, minWidth, minHeight, maxWidth, maxHeight), range.start, range.end, 33);
                                    builder.setSpan(new PepperImageURLSpan(fileUrl, true), range.start, range.end, 33);
                                } catch (UnsupportedEncodingException e) {
                                    AppUtils.reportEncodingError(e, range.attr1);
                                }
                            } else if ("ec".equals(range.label)) {
                                // The emoji name comes from attr3 at the 16dp size. A resource id
                                // of 0 means the provider has no resource for it, so the
                                // provider's drawable is used instead.
                                int smileyResId = smileyProvider.getSmileyResId(context, range.attr3, "__smiley_16dp");
                                PrimaryImageSpan imageSpan;
                                if (smileyResId == 0) {
                                    imageSpan = new PrimaryImageSpan(smileyProvider.getSmileyDrawable(context, range.attr3, "__smiley_16dp"), fontMetricsInt);
                                } else {
                                    imageSpan = new PrimaryImageSpan(context, smileyResId, fontMetricsInt);
                                }

                                builder.setSpan(imageSpan, range.start, range.end, 33);
                            } else if ("eq".equals(range.label)) {
                                // Same lookup as the ec branch, but it builds a
                                // SecondaryImageSpan.
                                int smileyResourceId = smileyProvider.getSmileyResId(context, range.attr3, "__smiley_16dp");
                                SecondaryImageSpan imageSpan;
                                if (smileyResourceId == 0) {
                                    imageSpan = new SecondaryImageSpan(smileyProvider.getSmileyDrawable(context, range.attr3, "__smiley_16dp"), fontMetricsInt);
                                } else {
                                    imageSpan = new SecondaryImageSpan(context, smileyResourceId, fontMetricsInt);
                                }

                                builder.setSpan(imageSpan, range.start, range.end, 33);
                            }
                        }
                    }

                    // These run only after every record has been applied, and only when the record
                    // count was valid.
                    padTrailingSpace(builder);
                    addQuoteHeaders(context, builder);
                }
            }

            // A clickable span that ends at the end of the text, or just before a newline, gets a
            // space inserted right after it, so it is not the last thing on its line. Span ends
            // are read live, so positions shifted by earlier inserts are accounted for.
            ClickableSpan[] spans = builder.getSpans(0, builder.length(), ClickableSpan.class);

            for(int i = 0; i < spans.length; ++i) {
                int spanEnd = builder.getSpanEnd(spans[i]);
                if (spanEnd >= builder.length() || builder.charAt(spanEnd) == '\n') {
                    builder.insert(spanEnd, MarkupHelper.SPACE);
                }
            }

            contentView.setText(builder, TextView.BufferType.SPANNABLE);
            // loadSpanImages receives only the view, so the text has to be set on it first.
            loadSpanImages(contentView, requestManager);
            // The click target, which may be null, is stored on the view under the object-holder
            // tag.
            contentView.setTag(R.id.rich_content_object_holder, clickTarget);
            contentView.setMovementMethod(movementMethod);
            return true;
        } else {
            contentView.setText(R.string.content_display_error);
            // Clearing the movement method and holder tag keeps a reused view from keeping a
            // previous content's click handling.
            contentView.setMovementMethod((MovementMethod)null);
            contentView.setTag(R.id.rich_content_object_holder, null);
            return false;
        }
    }
}
