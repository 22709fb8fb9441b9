/*
 * Turns text marked up with b, i and color tags into output with the tags stripped and Android
 * spans over the tagged ranges. parseMarkup walks the input once. It copies plain characters into
 * a buffer and hands each '<' to parseTag, which returns a TagInfo and moves the shared
 * ParseCursor past the tag, or returns null so the '<' stays as text. Opening tags are stacked
 * with their offset in the buffer, and each closing tag pops the stack and records a SpanRange;
 * tags still open at the end reach to the end of the text. applySpans then attaches the ranges,
 * and color spans are built through colorResolver and cached by name.
 */
package app.common.console;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import app.common.text.MarkupDetector;
import app.common.text.ParseCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class MarkupRenderer implements MarkupFormatter {

    /**
     * Supplies the int color given to each ForegroundColorSpan; the constructor rejects null, so
     * it is never null afterwards.
     */
    public final UploadManager colorResolver;
    public final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    public final StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
    public final StyleSpan boldItalicSpan = new StyleSpan(Typeface.BOLD_ITALIC);
    /**
     * Keyed by the exact color string from a tag's value, so colorResolver is asked only once per
     * distinct name.
     */
    public final Map<String, CharacterStyle> styleCache;


    public MarkupRenderer(UploadManager colorResolver) {
        if (colorResolver == null) {
            throw new IllegalArgumentException("Color factory is null");
        }
        this.colorResolver = colorResolver;
        styleCache = new HashMap<>();
    }

    @Override
    public CharSequence parseMarkup(String markupText) {

        if (MarkupDetector.isEmpty(markupText)) {
            // nothing to parse
            return markupText;
        }

        // parse
        TagInfo tag;
        ParseCursor parseCursor = new ParseCursor(0);

        int boldCount = 0;
        int italicCount = 0;

        // Holds the output with tags removed; its length at each tag becomes TagInfo.position, so
        // spans index the stripped text, not the input.
        StringBuilder resultText = new StringBuilder(markupText.length());
        // Both are created lazily, so input without tags allocates neither.
        Stack<TagInfo> openedTags = null;
        List<SpanRange> appliedStyles = null;

        // iterate over input string
        while (parseCursor.index < markupText.length()) {
            // symbol under the cursor
            char symbol = markupText.charAt(parseCursor.index++);

            if (symbol == '<') {
                // html tag detected
                tag = parseTag(markupText, resultText.length(), parseCursor);
                if (tag == null) {
                    // illegal html tag was detected
                    resultText.append(symbol);
                    continue;
                }

                if (tag.opening) {
                    if ("b".equals(tag.name)) {
                        ++boldCount;
                    } else if ("i".equals(tag.name)) {
                        ++italicCount;
                    }

                    // put tag to the stack
                    if (openedTags == null) {
                        openedTags = new Stack<>();
                    }
                    // A color tag without '=' is still pushed, with a null value, so it keeps its
                    // place for matching.
                    openedTags.add(tag);
                } else {
                    // closing tag
                    if (openedTags == null || openedTags.size() <= 0) {
                        // tags stack is empty
                        continue;
                    }

                    // Only the top of the stack can match; on a mismatch the popped tag is dropped
                    // anyway, so "<b>x</i>" gives plain "x".
                    TagInfo openedTag = openedTags.pop();
                    if (!tag.name.equals(openedTag.name)) {
                        // tag names mismatch
                        if ("b".equals(openedTag.name)) {
                            --boldCount;
                        } else if ("i".equals(openedTag.name)) {
                            --italicCount;
                        }
                        continue;
                    }

                    // check if more tags are enabled which correspond to appliedTag
                    if ("b".equals(tag.name)) {
                        --boldCount;
                        // Only the outermost of nested equal tags makes a span: for
                        // "<b>x<b>y</b>z</b>" the first close pops the inner tag with count 2→1
                        // and skips, and the second pops the outer one at 0, giving one span over
                        // "xyz" (start 0, length 3).
                        if (boldCount > 0) {
                            continue;
                        }
                    } else if ("i".equals(tag.name)) {
                        --italicCount;
                        if (italicCount > 0) {
                            continue;
                        }
                    }

                    // specify style for the region
                    int start = openedTag.position;
                    int length = resultText.length() - start;

                    // A tag pair with nothing between, such as "<b></b>", gives length 0 and no
                    // span.
                    if (length <= 0) {
                        continue;
                    } else if (appliedStyles == null) {
                        appliedStyles = new ArrayList<>();
                    }

                    switch (tag.name) {
                        case "b":
                            // With italic still open the bold range gets the combined style: in
                            // "<i>a<b>b</b>c</i>", "</b>" records bold-italic at start 1, length
                            // 1, then "</i>" records italic at start 0, length 3.
                            StyleSpan span = italicCount > 0 ? boldItalicSpan : boldSpan;
                            appliedStyles.add(new SpanRange(span, start, length));
                            break;
                        case "i":
                            StyleSpan fontStyleSpan = boldCount > 0 ? boldItalicSpan : italicSpan;
                            appliedStyles.add(new SpanRange(fontStyleSpan, start, length));
                            break;
                        case "color":
                            String colorName = openedTag.value;
                            // The value is null when the opening tag had no '=', and then no color
                            // span is recorded.
                            if (colorName != null) {
                                CharacterStyle colorSpan = getColorSpan(colorName);
                                appliedStyles.add(new SpanRange(colorSpan, start, length));
                            }
                            break;
                    }
                }
            } else {
                resultText.append(symbol);
            }
        }

        // apply styles for opened tags
        if (openedTags != null) {

            // Unclosed tags pop innermost first and run to the end of the output: "<b>ab" records
            // bold at start 0, length 2.
            while (openedTags.size() > 0) {
                TagInfo openedTag = openedTags.pop();

                // check if more tags are enabled which correspond to this tag
                if ("b".equals(openedTag.name)) {
                    --boldCount;
                    if (boldCount > 0) {
                        continue;
                    }
                } else if ("i".equals(openedTag.name)) {
                    --italicCount;
                    if (italicCount > 0) {
                        continue;
                    }
                }

                int start = openedTag.position;
                int length = resultText.length() - start;
                if (length <= 0) {
                    continue;
                }

                // specify style
                if (appliedStyles == null) {
                    appliedStyles = new ArrayList<>();
                }

                // style to apply
                Object styleToSet;

                // specify styles to apply
                switch (openedTag.name) {
                    case "b":
                        styleToSet = italicCount > 0 ? boldItalicSpan : boldSpan;
                        appliedStyles.add(new SpanRange(styleToSet, start, length));
                        break;
                    case "i":
                        styleToSet = boldCount > 0 ? boldItalicSpan : italicSpan;
                        appliedStyles.add(new SpanRange(styleToSet, start, length));
                        break;
                    case "color":
                        String colorString = openedTag.value;
                        if (colorString != null) {
                            CharacterStyle colorSpan = getColorSpan(colorString);
                            appliedStyles.add(new SpanRange(colorSpan, start, length));
                        }
                        break;
                }
            }
        }

        // A SpannableString is built only when a style was recorded; otherwise a shorter buffer
        // means tags were stripped, and an equal length means nothing changed.
        if (appliedStyles != null && resultText.length() > 0) {
            // apply styles for the spannable string
            Collections.reverse(appliedStyles);
            return applySpans(resultText.toString(), appliedStyles);
        } else if (resultText.length() < markupText.length()) {
            // some html tags were removed from the string
            return resultText.toString();
        } else {
            // both input and output strings are same - no need in copying strings
            return markupText;
        }
    }

    public static boolean isSupportedTag(String tagName) {
        // The match is exact and case-sensitive, so "B" or "b " with a trailing space counts as
        // unsupported.
        return tagName.equals("b") || tagName.equals("i") || tagName.equals("color");
    }

    public CharacterStyle getColorSpan(String color) {
        CharacterStyle style = styleCache.get(color);

        if (style == null) {
            // create new color style
            int colorResource = colorResolver.getColor(color);
            style = new ForegroundColorSpan(colorResource);
            styleCache.put(color, style);
        }

        return style;
    }

    public static TagInfo parseTag(String input, int position, ParseCursor parseCursor) {

        // opening tag by default
        boolean opening = true;
        boolean determined = false;
        int start;

        // parseCursor.index points just past the '<' that the caller consumed.
        int cursor = parseCursor.index;

        // closing tag has longer start sequence
        if (cursor < input.length()) {
            if (input.charAt(cursor) == 0x2F) { // '/'
                ++cursor;
                opening = false;
            }
        }

        start = cursor;

        // seek until the next '>' is found, otherwise return null
        while (cursor < input.length()) {
            if (input.charAt(cursor++) == 0x3E) { // '>'
                determined = true;
                break;
            }
        }
        // Without a '>' the cursor is left unchanged, which is how the caller knows to emit the
        // '<' as text.
        if (!determined) {
            return null;
        }
        int end = cursor - 1;

        String parsed = input.substring(start, end);
        String name = parsed;
        String parameter;

        // check if tag requires additional parameter
        int parameterIndex = parsed.lastIndexOf('=');

        if (parameterIndex != -1) {
            // tag has parameters
            name = parsed.substring(0, parameterIndex);
        }

        // check if required tag is supported
        if (!isSupportedTag(name)) {
            return null;
        }

        if (parameterIndex != -1) {
            parameter = parsed.substring(parameterIndex + 1);
        } else {
            parameter = null;
        }

        // cursor points to the next symbol after parsed tag
        parseCursor.index = end + 1;

        // A closing tag keeps any parameter too, but the caller compares only names, so
        // "</color=x>" closes "<color=red>".
        return new TagInfo(name, parameter, opening, position);
    }

    public final SpannableString applySpans(String text, List<SpanRange> appliedStyles) {

        SpannableString output = new SpannableString(text);

        for (int i = 0; i < appliedStyles.size(); i++) {
            SpanRange style = appliedStyles.get(i);
            // The end is exclusive (start + length); SPAN_EXCLUSIVE_EXCLUSIVE keeps text later
            // inserted at either edge outside the span. A span object holds one range only, and the
            // styles are shared, so each range gets its own wrapper.
            output.setSpan(CharacterStyle.wrap((CharacterStyle) style.span), style.start, style.start + style.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return output;
    }

    /**
     * Opened tag attributes.
     */
    public static final class TagInfo {

        public final String name;
        public final String value;
        public final boolean opening;
        /**
         * Offset in the stripped output where the tag appeared, not its index in the input.
         */
        public final int position;

        public TagInfo(String name, String value, boolean opening, int position) {
            this.name = name;
            this.value = value;
            this.opening = opening;
            this.position = position;
        }
    }

    /**
     * Object and its range in StringBuilder
     */
    public static class SpanRange {


        public final Object span;
        public final int start;
        public final int length;

        /**
         * The typed constructors all delegate to the Object one, which stores the span unchanged.
         */
        public SpanRange(CharacterStyle span, int start, int length) {
            this((Object) span, start, length);
        }

        public SpanRange(StyleSpan span, int start, int length) {
            this((Object) span, start, length);
        }

        public SpanRange(Object span, int start, int length) {
            this.span = span;
            this.start = start;
            this.length = length;
        }
    }
}
