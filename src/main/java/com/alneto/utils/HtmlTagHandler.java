package com.alneto.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * Html.TagHandler for &lt;jayfont color='#rrggbb'&gt;…&lt;/jayfont&gt;: the enclosed text gets the
 * colour. Html hands custom tags over without their attributes, so the colour is read from the
 * parser's current element.
 */
public class HtmlTagHandler implements Html.TagHandler {
    private static final String TAG_JAYFONT = "jayfont";

    private int startIndex;
    private String color;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_JAYFONT.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            startIndex = output.length();
            color = getAttribute(xmlReader, "color");
        } else {
            int end = output.length();
            if (color != null && end > startIndex) {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startIndex, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            color = null;
        }
    }

    /**
     * Reads an attribute of the element the parser is opening (TagSoup: theNewElement.theAtts).
     */
    private static String getAttribute(XMLReader xmlReader, String name) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            if (element == null) {
                return null;
            }
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int length = (Integer) lengthField.get(atts);
            // Each attribute takes five slots: uri, localName, qName, type, value.
            for (int i = 0; i < length; i++) {
                if (name.equals(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception e) {
            LogUtils.w("HtmlTagHandler", "getAttribute " + name + ": " + e);
        }
        return null;
    }
}
