package com.garrorel;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the station list XML, one radio element per station with its values as attributes:
 * <list><radio nama="" judul="" url="" logo="" info="" status="" pendengar=""/></list>
 */
public class PRii {

	/** Returns the stations at url, or null when the download or the parse fails. */
	public List<BRii> getData(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				XmlPullParser parser = Xml.newPullParser();
				// A null encoding lets the parser detect it from the stream.
				parser.setInput(in, null);
				List<BRii> list = new ArrayList<BRii>();
				while (parser.next() != XmlPullParser.END_DOCUMENT) {
					// Only radio start tags become stations, and attributes can be read only at
					// START_TAG.
					if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("radio")) {
						list.add(new BRii(parser.getAttributeValue(null, "nama"),
								parser.getAttributeValue(null, "judul"),
								parser.getAttributeValue(null, "url"),
								parser.getAttributeValue(null, "logo"),
								parser.getAttributeValue(null, "info"),
								parser.getAttributeValue(null, "status"),
								parser.getAttributeValue(null, "pendengar")));
					}
				}
				return list;
			} finally {
				// Runs on a normal return and on a parse error.
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Callers get null, not an empty list, on failure; an empty list means a document
			// without radio elements.
			return null;
		}
	}
}
