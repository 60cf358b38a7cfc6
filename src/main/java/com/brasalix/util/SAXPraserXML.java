/*
 * SAX handler that tracks element depth and whether the current element has opened a child yet, so
 * that only leaf elements produce key/value pairs. A depth-2 element starting with x starts a
 * ContainerXMLDataPartVar on xmlDataContainer, and its depth-3 children switch the part var's
 * type. Leaves then go to the part var under its current type. Leaves directly under the root go
 * to rootHead. getArrayList copies the container's body.
 */
package com.brasalix.util;

import com.brasalix.hyd.entity.ContainerXMLDataPartVar;
import com.brasalix.hyd.entity.XMLDataContainer;
import com.brasalix.hyd.entity.XMLDataOFX;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析带x结构的回应：
 * <en>头部叶子...<x1>x头部叶子...<blog>...</blog><art><x1>...</x1></art><top><x1>...</x1></top><cmt><x1>...</x1></cmt></x1>...</en>
 * 根下的叶子进getHashMap()；每个x由一个ContainerXMLDataPartVar存为一个XMLDataOFX：
 * x下的叶子为head(0)，blog下为blog(4)，art/top/cmt下每个x为一条(1/2/3)。
 */
public class SAXPraserXML extends DefaultHandler {
	private XMLDataContainer xmlDataContainer = new XMLDataContainer();
	private HashMap<String, String> rootHead = new HashMap<String, String>(); // 根头部
	private ContainerXMLDataPartVar partVar; // 当前x
	private int depth; // en=1, x=2
	private int specialType; // 当前x中所在的 art/top/cmt/blog，0为x头部
	private String openTag; // 尚未遇到子标签的当前标签，结束时即为叶子
	private StringBuilder text = new StringBuilder();

	public ArrayList<XMLDataOFX> getArrayList() {
		return new ArrayList<XMLDataOFX>(xmlDataContainer.getBody());
	}

	public HashMap<String, String> getHashMap() {
		return rootHead;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Counts open elements, so the root is 1.
		depth++;
		openTag = qName;
		// Text is reset at every start, so only text after the last opened tag remains. That is a
		// leaf's own text.
		text.setLength(0);
		// Any depth-2 name starting with x opens a section. Other depth-2 elements can only be
		// root-head leaves.
		if (depth == 2 && qName.startsWith("x")) {
			partVar = new ContainerXMLDataPartVar(xmlDataContainer);
			specialType = 0;
			partVar.setType(0);
		} else if (depth == 3 && partVar != null) {
			specialType = typeOf(qName);
			partVar.setType(specialType);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Text that follows a closed child is dropped, because openTag is null by then.
		if (openTag != null) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// A leaf is an element that closes with no child opened since it started. For example,
		// <a>1</a> gives a→1, while <art> holding x records does not.
		boolean leaf = qName.equals(openTag);
		openTag = null;
		String value = leaf ? text.toString() : null;
		if (depth == 2) {
			if (partVar != null && qName.startsWith("x")) {
				partVar.endOneX();
				partVar = null;
			} else if (leaf) {
				rootHead.put(qName, value);
			}
		} else if (partVar != null) {
			if (depth == 3 && specialType != 0) {
				// art/top/cmt/blog结束，回到x头部
				specialType = 0;
				partVar.setType(0);
			} else if (leaf) {
				partVar.putXData(qName, value);
			} else if (depth == 4 && specialType >= 1 && specialType <= 3) {
				partVar.endSpecialElement();
			}
		}
		// Decremented last, so the checks above see the closing element's own depth.
		depth--;
	}

	private static int typeOf(String name) {
		if (name.equals("art"))
			return 1;
		if (name.equals("top"))
			return 2;
		if (name.equals("cmt"))
			return 3;
		if (name.equals("blog"))
			return 4;
		return 0;
	}
}
