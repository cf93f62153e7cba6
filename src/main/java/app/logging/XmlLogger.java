package app.logging;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/** LogUtils2's XML output: the message indented by 4 spaces, framed and prefixed like the JSON output. */
final class XmlLogger {

    private XmlLogger() {
    }

    static void log(String tag, String xml, String headString) {
        String message = xml == null ? "null" : formatXml(xml);
        LogBorder.printBorder(tag, true);
        message = headString + LogUtils2.LINE_SEPARATOR + message;
        for (String line : message.split(LogUtils2.LINE_SEPARATOR)) {
            Log.d(tag, "║ " + line);
        }
        LogBorder.printBorder(tag, false);
    }

    /** The XML indented; text that doesn't parse is returned unchanged. */
    private static String formatXml(String xml) {
        try {
            Source input = new StreamSource(new StringReader(xml));
            StringWriter output = new StringWriter();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            transformer.transform(input, new StreamResult(output));
            return output.toString().replaceFirst(">", ">" + LogUtils2.LINE_SEPARATOR);
        } catch (Exception e) {
            return xml;
        }
    }
}
