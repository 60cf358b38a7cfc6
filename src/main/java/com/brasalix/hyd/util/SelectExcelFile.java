/*
 * Reads the first sheet of an .xls workbook through JExcelApi when constructed and turns each
 * row's cells into maps keyed English, Chinese and Number; a three-column sheet gives one map per
 * row. addFirst puts later rows in front, so the list is in reverse sheet order. Any exception is
 * logged and ends reading, and the maps built so far are kept.
 */
package com.brasalix.hyd.util;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

import jxl.Sheet;
import jxl.Workbook;

public class SelectExcelFile
{
	private  LinkedList<HashMap<String, String>> linkedList;
	private String fileDir;

	public SelectExcelFile(String fileDir)
	{
		this.fileDir = fileDir;
		linkedList = new LinkedList<HashMap<String, String>>();
		getAllByExcel();
	}
	
	public  LinkedList<HashMap<String, String>> getLinkedList()
	{
		return linkedList;
	}
	
	
	private void getAllByExcel() {
		
		try 
		{
			Workbook rwb = Workbook.getWorkbook(new File(fileDir));
			
			Sheet rs = rwb.getSheet(0);
			int clos = rs.getColumns();
			int rows = rs.getRows();
			for (int i = 0; i < rows; i++) 
			{
				for (int j = 0; j < clos; j++) 
				{
					HashMap<String, String> hashMap;
					hashMap =new HashMap<String, String>();
					String first =rs.getCell(j++, i).getContents();
					String two =rs.getCell(j++, i).getContents();
					String three =rs.getCell(j++, i).getContents();
					
					hashMap.put(KEYFIRST, first);
					hashMap.put(KEYTWO, two);
					hashMap.put(KEYTHREE, three);
					
					linkedList.addFirst(hashMap);
					
					LogUtil.logw(getClass().getName(), "first:"+first+" two:"+two+" three:"+i);
				}
			}
		}
		catch (Exception e) 
		{
			LogUtil.loge(getClass().getName(), e.getMessage());
		}	
	}
	
	/**
	 * Instance field initializers run before the constructor body whatever their position in the
	 * class, so these keys are already set when getAllByExcel runs.
	 */
	private String KEYFIRST = "English";
	private String KEYTWO = "Chinese";
	private String KEYTHREE = "Number";
}
