package com.evriza.capptain.android.sdk.reach;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the XML elements of the contents.
 */
final class XmlUtils {

	private XmlUtils() {
	}

	/**
	 * Text of the first element with the given name, a child of the element itself, or of an
	 * element named parentName when one is given.
	 * 
	 * @return the text, or null when there is no such element
	 */
	static String getElementText(Element element, String name, String parentName) {
		NodeList nodes = element.getElementsByTagName(name);
		for (int i = 0; i < nodes.getLength(); i++) {
			Node parent = nodes.item(i).getParentNode();
			if (parentName == null ? parent == element : parentName.equals(parent.getNodeName())) {
				return nodes.item(i).getTextContent();
			}
		}
		return null;
	}

	/**
	 * @return the attribute's value, or null when the element has no such attribute
	 */
	static String getAttributeOrNull(Element element, String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}
}
