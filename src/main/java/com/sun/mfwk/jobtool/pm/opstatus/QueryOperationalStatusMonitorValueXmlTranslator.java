package com.sun.mfwk.jobtool.pm.opstatus;

import com.sun.management.oss.impl.pm.opstatus.QueryOperationalStatusMonitorValueImpl;
import com.sun.management.oss.pm.opstatus.QueryOperationalStatusMonitorValue;
import com.sun.mfwk.util.log.MfLogService;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.jdom.Namespace;
import org.jdom.output.XMLOutputter;
import org.w3c.dom.Element;

/**
 * The <code>QueryOperationalStatusMonitorValueXmlTranslator</code> converter
 * translates a {@link QueryOperationalStatusMonitorValue} from Xml to Java
 * and from Java to Xml.
 */
public class QueryOperationalStatusMonitorValueXmlTranslator {

    protected static String myClass = "com.sun.mfwk.jobtool.pm.opstatus." +
            "QueryOperationalStatusMonitorValueXmlTranslator";
    protected static Logger logger = MfLogService.getLogger("JobTool");
    private static final Namespace XSI = Namespace.getNamespace("http://www.w3.org/2001/XMLSchema-instance");


 	/**
 	 * This method generates the XML text of a {@link QueryOperationalStatusMonitorValue}.
 	 * 
 	 * @param queryOperationalStatusMonitorValue <code>QueryOperationalStatusMonitorValue</code> to be converted,
 	 * may be <code>null</code>.
 	 * @param rootElementTagName Name of the root element tag.
 	 * 
 	 * @return The XML text of the value, or a nil root element if the value is <code>null</code>.
 	 * @throws org.xml.sax.SAXException Creation failed.
 	 * @see #fromXml
 	 */
    public static String toXml(final QueryOperationalStatusMonitorValue queryOperationalStatusMonitorValue,
            final String rootElementTagName)
            throws org.xml.sax.SAXException {
    	
        logger.entering(myClass, "toXml");

        StringBuffer xmlBuffer = new StringBuffer();

        if (queryOperationalStatusMonitorValue == null) {

            // The fragment declares no namespaces, so the document that embeds it must bind the
            // xsi and measurement prefixes.
            xmlBuffer.append("<" + rootElementTagName + " xsi:nil=\"true\"></" + rootElementTagName + ">");

        } else {

            String operationalStatusMonitorName = queryOperationalStatusMonitorValue.getName();
            // The int is written in decimal, so a period of 900 becomes "900", which parseInt
            // reads back unchanged.
            String granularityPeriod = String.valueOf(queryOperationalStatusMonitorValue.getGranularityPeriod());
            String state = String.valueOf(queryOperationalStatusMonitorValue.getState());
            String valueType = queryOperationalStatusMonitorValue.getValueType();
            
            // start value tag
            xmlBuffer.append("<" + rootElementTagName + ">");

            // A null field is a nil element with no text. Markup characters in a text are escaped.
            if (operationalStatusMonitorName == null) {
                 xmlBuffer.append( "<name xsi:nil=\"true\"></name>" );
            } else {
                 xmlBuffer.append( "<name>" + new XMLOutputter().escapeElementEntities(operationalStatusMonitorName) + "</name>" );
            }
            
            // Children are written in the order name, granularityPeriod, state, valueType. The
            // reader accepts them in any order.
            xmlBuffer.append( "<granularityPeriod>" + granularityPeriod + "</granularityPeriod>" );

            xmlBuffer.append( "<measurement:baseOperationalStatusMonitorState>" + state + "</measurement:baseOperationalStatusMonitorState>" );

            if (valueType == null) {
                 xmlBuffer.append( "<valueType xsi:nil=\"true\"></valueType>" );
            } else {
                 xmlBuffer.append( "<valueType>" + new XMLOutputter().escapeElementEntities(valueType) + "</valueType>" );
            }
            
            // end value tag
            xmlBuffer.append("</" + rootElementTagName + ">");
        }
        
        
        logger.exiting(myClass, "toXml", xmlBuffer.toString());

        return xmlBuffer.toString();
    }
    
    /**
 	 * This method creates an instance of <code>QueryOperationalStatusMonitorValue</code>
 	 * from an XML <code>QueryOperationalStatusMonitorValue</code> Element.
 	 * 
 	 * @param queryOperationalStatusMonitorValue The <code>queryOperationalStatusMonitorValue</code> XML element
 	 * to parse.
 	 * @param rootElementLocalName Must be the fully qualified name of the
 	 * <code>QueryOperationalStatusMonitorValue</code> interface.
 	 * 
 	 * @return the XML translated into a <code>QueryOperationalStatusMonitorValue</code> instance,
 	 * an <code>IllegalArgumentException</code> if the XML cannot be read,
 	 * or <code>null</code> otherwise.
 	 * @see #toXml
 	 */
    public static Object fromXml(final Element queryOperationalStatusMonitorValue, final String rootElementLocalName)
            throws IllegalArgumentException {
        
        logger.entering(myClass, "fromXml" );
        
        try {
       
            // Only an exact match on the interface's fully qualified class name builds a value;
            // any other name falls through to the null return at the end.
            if (rootElementLocalName.equals(QueryOperationalStatusMonitorValue.class.getName())) {
                final QueryOperationalStatusMonitorValueImpl queryOperationalStatusMonitorValueValue = new QueryOperationalStatusMonitorValueImpl();
                // The DOM element is rebuilt as a JDOM tree because fromXmlNoRoot reads JDOM
                // elements.
                QueryOperationalStatusMonitorValueXmlTranslator.fromXmlNoRoot(new org.jdom.input.DOMBuilder().build(queryOperationalStatusMonitorValue), queryOperationalStatusMonitorValueValue);
                
                logger.exiting(myClass, "fromXml", queryOperationalStatusMonitorValueValue);
                
                return queryOperationalStatusMonitorValueValue;
            }
        } catch (org.xml.sax.SAXException sex) {
            String mess = sex.getMessage();
            logger.warning("SAX Exception : " + mess);
            // The exception is returned, not thrown, so callers must test the returned object with
            // instanceof before casting it to the value type.
            return new IllegalArgumentException(mess);
        } catch (java.text.ParseException pex) {
            logger.warning("Parse Exception : " + pex.getMessage());
            // A parse failure returns null, the same result as a name mismatch, so callers cannot
            // tell the two apart.
            return null;
        }
               
        // Reached only when the root name did not match.
        logger.exiting(myClass, "fromXml");
        
        return null;
    }
    
    /** Parses the JDOM content to fill in the value.
     *  @param jdomRoot Root of the JDOM tree to parse.
     *  @param queryOperationalStatusMonitorValue The <code>QueryOperationalStatusMonitorValue</code> to modify.
     * @throws org.xml.sax.SAXException Declared for callers.
     * @throws java.text.ParseException Declared for callers.
     */
    public static void fromXmlNoRoot( final org.jdom.Element  jdomRoot,
                                      final QueryOperationalStatusMonitorValue queryOperationalStatusMonitorValue )
            throws org.xml.sax.SAXException, java.text.ParseException {
    	
    	logger.entering(myClass, "fromXmlNoRoot");
    	
        final List children      = jdomRoot.getChildren() ;
        final Iterator iter      = children.iterator() ;

        org.jdom.Element elem = null;
        String node           = null;
        String value          = null;
        
        while (iter.hasNext()) {
            elem  = (org.jdom.Element) iter.next();
            node  = elem.getName();
            // Surrounding whitespace is trimmed, so " 900 " parses as 900. A nil element, as toXml
            // writes for a null field, reads back as null; a parser that is not namespace aware
            // leaves its attribute in no namespace.
            value = ("true".equals(elem.getAttributeValue("nil")) || "true".equals(elem.getAttributeValue("nil", XSI)))
                    ? null : elem.getTextTrim();
            
            // Tag matching ignores case and the order of children. Unknown children are skipped,
            // and a repeated tag overwrites the earlier value.
            if (node.equalsIgnoreCase("name") ) {
                queryOperationalStatusMonitorValue.setName(value);
            } else if (node.equalsIgnoreCase("granularityPeriod") ) {
                // Integer.parseInt throws an unchecked NumberFormatException on empty or
                // non-numeric text, and fromXml does not catch it.
                queryOperationalStatusMonitorValue.setGranularityPeriod(Integer.parseInt(value));
            } else if ( node.equalsIgnoreCase("baseOperationalStatusMonitorState") ) {
              // getName() is the local name, without the "measurement:" prefix that toXml writes.
              queryOperationalStatusMonitorValue.setState(Integer.parseInt(value));
            } else if (node.equalsIgnoreCase("valueType") ) {
            	queryOperationalStatusMonitorValue.setValueType(value);
            }
        }
        
        logger.exiting(myClass, "fromXmlNoRoot");
    }
}
