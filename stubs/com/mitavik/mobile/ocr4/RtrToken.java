// Stand-in for the document capture SDK's RtrToken (com.mitavik.mobile.ocr4), written from its callers
// (Engine.parseXmlToken, RtrContainer). It only checks that the token text is well-formed XML and keeps
// it; it grants nothing.
package com.mitavik.mobile.ocr4;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public final class RtrToken {
    public String XmlToken;

    public boolean ParseXmlToken(String xmlToken) {
        if (xmlToken == null || xmlToken.isEmpty()) {
            return false;
        }
        try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xmlToken.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return false;
        }
        XmlToken = xmlToken;
        return true;
    }
}
