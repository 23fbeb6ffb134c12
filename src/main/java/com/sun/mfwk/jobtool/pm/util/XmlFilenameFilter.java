/*
 * Accepts a file name only when its text after the last dot is exactly "xml", so names made only
 * of dots are rejected.
 */
package com.sun.mfwk.jobtool.pm.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.StringTokenizer;

public class XmlFilenameFilter implements FilenameFilter {
	public boolean accept(File directory, String filename) {
        StringTokenizer st = new StringTokenizer(filename, ".");
        String token = null;

        if (st.countTokens() == 0) {
            return false;
        }
        
        /* Get extension */
        while (st.hasMoreTokens()) {
            token = st.nextToken();
        }

		// A name with no dot, such as "xml", is one token and so passes, while "a.XML" fails
		// because the comparison is case-sensitive.
		return token.equals("xml");
	}
	
}
