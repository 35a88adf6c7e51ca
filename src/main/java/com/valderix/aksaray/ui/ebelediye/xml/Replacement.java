/*
 * Holds one text substitution that XmlParser applies before parsing: every occurrence of find
 * becomes replace.
 */
package com.valderix.aksaray.ui.ebelediye.xml;

public class Replacement {

    public String find;
    public String replace;
}
