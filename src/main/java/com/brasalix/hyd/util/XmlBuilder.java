/*
 * Builds request bodies as XML bytes under an <en> root. Each map entry becomes one child element,
 * in the map's iteration order, and moden2 adds each list map wrapped in <x1>, <x2> and so on.
 * Values pass through turnXml, while keys are used as element names unchanged.
 */
package com.brasalix.hyd.util;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class XmlBuilder 
{
	/** * 构建模板1 Root,并返回一个xml格式 */
	public static byte[] moden1(Map<String,String> map)
	{
		Set keys=map.keySet();
		StringBuilder sb=new StringBuilder();
		sb.append("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><en>");
		for (Object key : keys)
		{
			try 
			{
				sb.append("<"+key+">"+turnXml(map.get(key))+"</"+key+">");
			}
			catch (Exception e)
			{
				// A null value makes turnXml throw before anything is appended, so that entry is
				// left out entirely.
				sb.append("");
			}
		}
		
		sb.append("</en>");
		String b=sb.toString();
		LogUtil.logw("发送协议||XmlBuilder","模板1======== "+b);
		return b.getBytes();
	}
	
	
	
	/** * 构建模板2 Root,并返回一个xml格式 */
	public static byte[] moden2(Map<String,String> hm,List<Map<String,String>> list)
	{
		StringBuilder sb=new StringBuilder();
		sb.append("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?><en>");
		Set keys=hm.keySet();
		
		for (Object key : keys)
		{
			try
			{
				sb.append("<"+key+">"+turnXml(hm.get(key))+"</"+key+">");
			}
			catch (Exception e)
			{
				sb.append("");
			}
		}
		
		// Numbering is 1-based: list index 0 is written as <x1>.
		for (int i = 1; i <= list.size(); i++)
		{
			sb.append("<x"+i+">");
			Map<String,String> xn=list.get(i-1);
			Set keys1=xn.keySet();
			for (Object key : keys1)
			{
				try 
				{
					sb.append("<"+key+">"+turnXml(xn.get(key))+"</"+key+">");
				}
				catch (Exception e)
				{
					sb.append("");
				}
			}
			
			sb.append("</x"+i+">");
		}
		
		sb.append("</en>");
		
		String b=sb.toString();
		LogUtil.logw("发送协议||XmlBuilder","模板2========"+b);
		return b.getBytes();
	}
	
	/**
	 * & must be replaced first, or the & in the entities added later would be escaped again. For
	 * example, "a<b" becomes "a&lt;b".
	 */
	public static String turnXml(String v)
	{
		return v.replaceAll("[&]", "&amp;")
			.replaceAll("[<]", "&lt;")
			.replaceAll("[>]", "&gt;")
			.replaceAll("[']", "&apos;")
			.replaceAll("[\"]", "&quot;");
	}
}
