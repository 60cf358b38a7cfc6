/*
 * Parses an XML response string and picks a handler by the first numeric kk and ss values found in
 * the text. For kk 5 with ss 14 it uses KK5SS14ContentHandler. For kk 7 with ss 3 it parses twice:
 * SAXPraserXML results go into resxml through lastdeal1, then AnalysisXML stores friend-circle
 * data on its own. Any other input is parsed by this class's own callbacks, which collect header
 * tags into msghead and each "x" element's tags into a msgbody map, with lastdeal finishing the
 * list. getres returns resxml, and resok becomes true only on that last path.
 */
package com.brasalix.util;

import com.brasalix.hyd.entity.XMLDataOFX;
import com.brasalix.hyd.util.LogUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * 这个类主要处理xml这类网络数据,注意现在的处理较简单,只有单身的比较好处理。 解析后的数据存在list中,这list中存的是
 * 一些HashMap<String,String>为了防止以后网络传递的数据的格式会改变,所以不希望 再数据解析时定死,而是期望以后只要
 * 在解析后的代码中加,而不用动这个类。 以HashMap<String,String>的形式来存放解析后的数据,键值为string类型
 */
public class DealXml extends DefaultHandler {
	/**
	 * bqstr holds the pending tag name and nrstr its text; the pair is written to a map only when
	 * the next tag opens or when lastdeal runs.
	 */
	private String bqstr, nrstr;
	private String ss = "0";
	private String kk = "0";

	private ArrayList<HashMap<String, String>> resxml = new ArrayList<HashMap<String, String>>();
	private HashMap<String, String> msghead;
	private HashMap<String, String> msgbody;
	private boolean islist;
	/**
	 * While true, the next text chunk replaces nrstr instead of being appended to it.
	 */
	private boolean fristkk = true;
	/**
	 * True between an end tag and the next start tag, so text found there is ignored.
	 */
	private boolean isend = true;
	private String xmlstr;

	private boolean resok; // 解析后的xml是否正确

	public DealXml(String xmlstr) {
		// Removes control characters other than tab, line feed and carriage return before parsing.
		this.xmlstr = xmlstr.replaceAll("[\\x00-\\x08\\x0b-\\x0c\\x0e-\\x1f]",
				"");
		resok = false;
		// Input of 20 characters or fewer is not parsed; resxml stays empty and resok stays false.
		if (this.xmlstr == null || this.xmlstr.length() <= 20)
			return;
		try {
			msghead = new HashMap<String, String>();
			islist = false;
			msgbody = new HashMap<String, String>();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xmlreader = sp.getXMLReader();
			// Do not resolve external entities; ignored if the parser does not support these features
			try {
				xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			// Only the first match counts, and kk keeps "0" if there is none; for example
			// "<kk>7</kk>…<ss>3</ss>" selects the second branch.
			Pattern p = Pattern.compile("(<kk>)([0-9]*)(</kk>)");
			Matcher m = p.matcher(this.xmlstr);
			if (m.find()) {
				kk = m.group(2);
			}
			Pattern ps = Pattern.compile("(<ss>)([0-9]*)(</ss>)");
			Matcher ms = ps.matcher(this.xmlstr);
			if (ms.find()) {
				ss = ms.group(2);
			}
			if (kk.equals("5") && ss.equals("14")) {
				KK5SS14ContentHandler rs = new KK5SS14ContentHandler();
				xmlreader.setContentHandler(rs);
				xmlreader.parse(new InputSource(new StringReader(this.xmlstr)));
			} else if (kk.equals("7") && ss.equals("3")) {
				LogUtil.loge(this.getClass().getName(), "kk7 ");
				AnalysisXML analysisXML = new AnalysisXML();
				SAXPraserXML saxPraserXML = new SAXPraserXML();
				xmlreader.setContentHandler(saxPraserXML);
				xmlreader.parse(new InputSource(new StringReader(this.xmlstr)));
				// resok is not set in this branch, so it stays false even when both passes
				// succeed.
				lastdeal1(saxPraserXML);
				// 朋友圈的微博、赞和评论由AnalysisXML另存
				xmlreader.setContentHandler(analysisXML);
				xmlreader.parse(new InputSource(new StringReader(this.xmlstr)));
			} else {
				xmlreader.setContentHandler(this);
				xmlreader.parse(new InputSource(new StringReader(this.xmlstr)));
				lastdeal();
				resok = true;
			}
		} catch (Exception ex) {
			// Any parse failure leaves resok false, but resxml keeps whatever was added before the
			// error.
			ex.printStackTrace();
			resok = false;
		}
	}

	/**
	 * Puts SAXPraserXML's header map first, then the blog map of each entry whose head "kk" is
	 * "5".
	 */
	private void lastdeal1(SAXPraserXML saxPraserXML) {
		if (saxPraserXML == null) {
			return;
		}
		ArrayList<XMLDataOFX> arrayList = saxPraserXML.getArrayList();
		HashMap<String, String> hashMap = saxPraserXML.getHashMap();
		if (arrayList == null || hashMap == null) {
			return;
		}

		resxml.add(hashMap);
		for (int i = 0; i < arrayList.size(); i++) {
			XMLDataOFX xmlDataOFX = arrayList.get(i);
			if (xmlDataOFX.getxHead().get("kk").equals("5")) {
				resxml.add(xmlDataOFX.getxBlog());
			}

		}

	}

	/**
	 * Flushes the last pending tag, because startElement writes each tag only when the next one
	 * opens. Example: for <a>1</a><x1><b>2</b></x1><x2><b>3</b></x2>, resxml ends as {a=1}, {x1="
	 * ", b=2}, {x2=" ", b=3}.
	 */
	private void lastdeal() { // lastdeal函数是最后的处理
		if (this.bqstr != null && this.nrstr != null
				&& this.bqstr.length() > 0) {
			if (islist)
				msgbody.put(this.bqstr, this.nrstr);
			else
				msghead.put(this.bqstr, this.nrstr);

			this.nrstr = " ";
			// 遇到另一个标签，重新走xml写入流程
			this.fristkk = true;
		}
		// Ensures the header map is element 0 even when no "x" element was seen.
		if (resxml.size() == 0)
			resxml.add(msghead);
		if (islist)
			resxml.add(msgbody);
	}

	public ArrayList<HashMap<String, String>> getres() {
		if (resxml == null) {
			LogUtil.loge(this.getClass().getName(), "resxml == null");
		} else {
			LogUtil.loge(this.getClass().getName(), "resxml size=" + resxml.size());
		}
		return resxml;

	}

	public void startDocument() throws SAXException {
	}

	public void endDocument() throws SAXException {
	}

	public void startElement(String nameSpaceURI, String localName,
			String qName, Attributes attr) throws SAXException {
		// qName表示节点名称
		this.isend = false;
		// The very first tag has no predecessor, so nothing is flushed for it.
		if (this.bqstr != null && this.nrstr != null) {
			// 有一组标签，收集一组标签的数据
			if (this.bqstr.length() > 0) {
				if (islist)
					msgbody.put(this.bqstr, this.nrstr);
				else
					msghead.put(this.bqstr, this.nrstr);
			}
			// A single space replaces the stored text, so a container tag with no text of its own
			// is recorded as " ".
			this.nrstr = " ";
			// 遇到另一个标签，重新走xml写入流程
			this.fristkk = true;
		}

		// 标签写入
		this.bqstr = localName;
		// When the parser gives no local name, the qualified name is used instead.
		if (this.bqstr.equals("")) {
			this.bqstr = qName;
		}
		// Once set, islist never resets, so all later tags go into msgbody instead of msghead.
		if (this.bqstr.startsWith("x")) {
			islist = true;
			// The finished body of the previous "x" element is pushed when the next one opens, and
			// a new map is started for the new element.
			if (msgbody.size() > 0 && islist) {
				if (resxml.size() == 0)
					resxml.add(msghead);
				resxml.add(msgbody);
				msgbody = new HashMap<String, String>();
			}
		}
	}

	public void endElement(String nameSpaceURI, String localName, String qName)
			throws SAXException {
		// qName表示节点名称
		this.isend = true;

	}

	// 利用fristkk变量,在characters函数中只要读入第一个字符时
	// nrstr="";这样相当于把这个变量清空,如果是字符串的话,则再在后面加东西
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// 如果本身是结尾的话,表示已写过,不希望再次写入这样会覆盖
		if (this.isend == false) {
			// A text split across several callbacks is joined, because only the first chunk after
			// a start tag resets nrstr.
			if (this.fristkk) {
				try {
					this.nrstr = new String(ch, start, length); // 只要数据要首次写入时老的置空
				} catch (Exception ex) {
					this.nrstr = "";
				}
				this.fristkk = false;
			} else {
				try {
					this.nrstr += new String(ch, start, length); // 不是首次ch函数调用则续接
				} catch (Exception ex) {
				}
			}
		}
	}
}
