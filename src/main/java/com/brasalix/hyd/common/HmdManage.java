/*
 * Splits a list of strings into 38-item pages held in static state; setData computes the page
 * count, and getDds returns the page chosen by the 1-based index.
 */
package com.brasalix.hyd.common;

import java.util.List;

public class HmdManage {

	
	
	public static List<String> all;
	
	private static final int PAGE_SIZE=38;
	
	public static int pages;
	
	public static int index=1;
	
	/**
	 * Rounds up: 76 items give 2 pages, 77 give 3; index is left unchanged.
	 */
	public static void setData(List<String> data){
		all=data;
		int size=all.size();
		if(size%PAGE_SIZE==0){
			
			pages=size/PAGE_SIZE;
		}else{
			pages=size/PAGE_SIZE+1;
		}
		
		
	}
	
	public static boolean isLastPage(){
		
		if(index==pages){
			
			return true;
		}
		
		return false;
	}
	
	public static String[] getDds(){
		String[] rs;
		if((index-1)*PAGE_SIZE>=all.size()){
			rs=new String[0];
		}else if(index*PAGE_SIZE>all.size()){
			rs=new String[all.size()-(index-1)*PAGE_SIZE];
			int ind=0;
			for(int i=(index-1)*PAGE_SIZE;i<all.size();i++){
				rs[ind++]=all.get(i);
			}
			
		}else{
			rs=new String[PAGE_SIZE];
			for(int i=0;i<PAGE_SIZE;i++){
				rs[i]=all.get((index-1)*PAGE_SIZE+i);
			}
		}
		
		return rs;
		
	}
	
}
