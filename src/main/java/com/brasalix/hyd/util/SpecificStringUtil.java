/*
 * Text helpers for user content: they mask sensitive words, phone numbers and digit runs with
 * "**", render "|ue" emoticon codes as asset images, test sex and parse numbers leniently. The
 * keyword lists are static and shared by both isContansSkw overloads. skws is filled from
 * KeywrodsDao; only while it is empty is the keyword.bin asset read once into skwslocal and a
 * LoadKeyWrodsTask started.
 */
package com.brasalix.hyd.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.brasalix.hyd.dao.KeywrodsDao;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.task.realation.LoadKeyWrodsTask;
import com.brasalix.util.FileUtils;
import com.brasalix.util.ObjectSerializHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lu.calnerel.mhd.R;

public class SpecificStringUtil
{
	public static ArrayList<String> skws;
	private static  ArrayList<String> skwslocal;
	/**
	 * 根据分类用到的关键字反馈中文名
	 */
	public static String f2Gna(String fl, Context context)
	{
		// A null fl, or any code other than the five below, leaves re null.
		String re = null;
		if (fl != null)
		{
			if ("3".equals(fl))
			{
				re = context.getResources().getString(R.string.tclsq);
			} else if ("5".equals(fl))
			{
				re = context.getResources().getString(R.string.tcblq);
			} 
			else if ("12".equals(fl))
			{
				re = context.getResources().getString(R.string.tcjyq);
			} 
			else if ("4".equals(fl))
			{
				re = context.getResources().getString(R.string.xysh);
			}
			else if ("9".equals(fl))
			{
				re = context.getResources().getString(R.string.hl);
			}
		}

		return re;
	}

	/**
	 * 将文本中的 |ue 表情码替换为表情图片后显示
	 */
	public static void setFaceText(TextView tv, String nr)
	{
		tv.setText("");
		nr.trim();
		LogUtil.logi("表情字符串", "nr=" + nr);
		// Each "|ue" plus the three characters after it form one code: for "hi|ue012ok" the loop
		// appends "hi", then the image for "012", then "ok". If fewer than six characters remain,
		// the rest is appended as plain text. nr must not be null.
		int x = nr.indexOf("|ue");
		LogUtil.logi("表情字符串", "x=" + x);
		if (x > -1)
		{
			do
			{
				String xx = nr.substring(0, x);
				tv.append(xx);
				if (nr.length() >= x + 6)
				{
					tv.append(getSpannableString(nr.substring(x, x + 6).substring(3, 6), tv.getContext()));
					nr = nr.substring(x + 6);
				} else
				{
					tv.append(nr.substring(x));
					nr = "";
				}
				x = nr.indexOf("|ue");
			} while (x != -1);

			tv.append(nr);
		} else
			tv.setText(nr);
	}

	/**
	 * True only for exactly "3" or for text containing 男; null and everything else count as not
	 * male.
	 */
	public static boolean isMan(String sex)
	{
		boolean ismInt = false;
		if (sex != null)
		{
			if ("3".equals(sex))
				ismInt = true;
			else if (sex.contains("男"))
				ismInt = true;
		}

		return ismInt;
	}

	public static boolean isContansSkw(String[] text, Context context)
	{
		boolean isContane = false;
		// Re-queried on every call for as long as the database list stays null or empty.
		if(skws==null||skws.isEmpty())
			skws=KeywrodsDao.getAllSkw(context);
		
		if(skws==null||skws.isEmpty())
		{
			if(skwslocal==null)
			{
				try
				{
					InputStream in=context.getAssets().open("keyword.bin");
					byte b[]=FileUtils.getBytesFromStream(in);
					skwslocal=(ArrayList<String>)ObjectSerializHelper.unserializ(b);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				// Started in the same branch that fills skwslocal, so once the asset has loaded it
				// is not started again from here.
				new LoadKeyWrodsTask(GlobalVar.selfDd,GlobalVar.ssu,context).exc();
			}
			
			// Keywords apply in list order to text that may already be masked: with "ab" listed
			// before "abc", "abc" becomes "**c" and true is returned.
			for(String skw:skwslocal)
			{
				if(text[0].contains(skw))
				{
					text[0]=text[0].replace(skw, "**");
					isContane=true;
				}
			}
		}
		else
		{
			for(String skw:skws)
			{
				if(text[0].contains(skw))
				{
					text[0]=text[0].replace(skw, "**");
					isContane=true;
				}
			}
		}
			
		return isContane;
	}
	
	/**
	 * Same keyword source and masking as the array overload, but returns the masked text instead
	 * of a flag.
	 */
	public static String isContansSkw(String text, Context context)
	{
		if(skws==null||skws.isEmpty())
			skws=KeywrodsDao.getAllSkw(context);
		
		if(skws==null||skws.isEmpty())
		{
			if(skwslocal==null)
			{
				try
				{
					InputStream in=context.getAssets().open("keyword.bin");
					byte b[]=FileUtils.getBytesFromStream(in);
					skwslocal=(ArrayList<String>)ObjectSerializHelper.unserializ(b);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
				new LoadKeyWrodsTask(GlobalVar.selfDd,GlobalVar.ssu,context).exc();
			}
			
			for(String skw:skwslocal)
			{
				if(text.contains(skw))
				{
					text=text.replace(skw, "**");
				}
			}
		}
		else
		{
			for(String skw:skws)
			{
				if(text.contains(skw))
				{
					text=text.replace(skw, "**");
				}
			}
		}
			
		return text;
	}
	
	/**
	 * Characters up to 255 count 1 and all others count 2; "ab中" totals 4, so len 3 gives false.
	 * Null text counts as within the limit.
	 */
	public static boolean isInLen(String text, int len)
	{
		boolean isInLen = true;
		if (text != null)
		{
			int i = 0;
			char cr[] = text.toCharArray();
			for (char c : cr)
			{
				if (c <= 255)
					i++;
				else
					i += 2;
			}
			if (i > len)
				isInLen = false;
		}

		return isInLen;
	}


	
	/**
	 * Shows the literal "|ue"+num with the asset image e<num>.png over its first six characters,
	 * so num is expected to be three characters long. A missing asset, or a shorter num that puts
	 * the span past the end of the text, returns num as plain text.
	 */
	public static CharSequence getSpannableString(String num,Context context) 
	{
		SpannableString spannableString=null;
		try 
		{
			
			String nums="e"+num+".png";
			InputStream is = context.getAssets().open(nums);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			ImageSpan imageSpan = new ImageSpan(context, bitmap);
				
			spannableString = new SpannableString("|ue" + num);
			
			spannableString.setSpan(imageSpan, 0, 6, Spanned.SPAN_POINT_MARK);
				
		} 
		catch (Exception e)
		{
			e.printStackTrace();
				
			return num;
		} 
		
		return spannableString;
	}
	
	/**
	 * Counts comma-separated entries once the trimmed text has at least five characters;
	 * "a.jpg,b.jpg" gives 2, while null or shorter text gives 0.
	 */
	public static int getNumOfPhoto(String imgStr)
	{
		int num=0;
		if(imgStr!=null&&imgStr.trim().length()>=5)
		{
			String ps[]=imgStr.split(",");
			num=ps.length;
		}
		
		return num;
	}
	
	public static String getJuli()
	{
		String juli="";
		return juli;
	}
	
	/**
	 * Any parse failure, including null, surrounding spaces or a value past the int range such as
	 * "3000000000", returns def.
	 */
	public static int getIntSafely(String strNum, int def)
	{
		int jg;
		try
		{
			jg = Integer.valueOf(strNum);
		}
		catch (Exception e)
		{
			jg=def;
			e.printStackTrace();
		}
		return jg;
		
	}
	
	public static double getDoubleSafely(String num, double def)
	{
		double jg;
		try
		{
			jg = Double.valueOf(num);
		}
		catch (Exception e)
		{
			jg=def;
			e.printStackTrace();
		}
		return jg;
		
	}
	
	/**
	 * out[0] is read and replaced in place. Group 1 is either a run of 11 digits anywhere, or,
	 * anchored to the whole message, a 7–8 digit or dashed landline form. Each match's text is
	 * replaced everywhere with "**", so "123456789012" becomes "**2".
	 */
	public static void checkPhone(String[] out)
	{
		String message=out[0];
		Pattern phonePattern = Pattern.compile("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)");
		Matcher m = phonePattern.matcher(message);
		String temp=message;
		
		while (m.find())
		{
			String sUri = m.group(1);
			temp=temp.replace(sUri, "**");
		}
		out[0] = temp;
	}
	
	public static String checkPhone(String message)
	{
		Pattern phonePattern =Pattern.compile("((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)");
		Matcher m = phonePattern.matcher(message);
		String temp=message;
		
		while (m.find())
		{
			String sUri = m.group(1);
			temp=temp.replace(sUri, "**");
		}
		
		return temp;
		
	}
	
	/**
	 * A message containing any "|ue" code comes back unchanged. Otherwise each run of three or
	 * more digits is replaced wherever it occurs, so "123 1234" becomes "** **4", and the second
	 * match no longer finds its text.
	 */
	public static String checkNum(String message)
	{
		String faceReg="\\|ue";
		Pattern pattern=Pattern.compile(faceReg);
		Matcher mc=pattern.matcher(message);
		if(!mc.find())
		{
			String NumReg="\\d{3,}";
			
			mc=Pattern.compile(NumReg).matcher(message);
			
			String temp=message;
			while (mc.find())
			{
				String sUri = mc.group();
				temp=temp.replace(sUri, "**");
			}
			
			message=temp;
		}
		 
		return message;
	}

}
