/*
 * Builds section-6 group requests: joining, listing join requests, entering and leaving a message
 * group, checking a group for an admin, and a forbidden-group query. The first four take identity
 * values as arguments. The last two read GlobalVar.selfDd and GlobalVar.ssu at call time and set
 * bh from LogUtil.getCurrentTimeMillis(). Group details go in a single row per request, while list
 * and lookup parameters are flat fields.
 */
package com.brasalix.hyd.packdata;

import com.brasalix.hyd.common.Parameter;
import com.brasalix.hyd.entity.GlobalVar;
import com.brasalix.hyd.entity.ProHead;
import com.brasalix.hyd.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class Kk6_pack {

	/**
	 * 6.1 申请入群(gty 0 公开群 1 问答群 2 密码群 3 收费群)
	 */
	public static Parameter pack_enterGroup(String f, String dd, String ssu, String bh, String cco, String gbh,
			String gtype, String gname, String gco, String on) {
		Parameter p = new Parameter();
		p.put(new ProHead("6", f, "1", dd, dd, "0", ssu));
		p.put("bh", bh);
		p.put("B", "0");
		// gbh is sent under the key gno and gname under gna; all six fields share one row.
		Map<String, String> map = new HashMap<String, String>();
		map.put("cco", cco);
		map.put("gco", gco);
		map.put("gna", gname);
		map.put("gno", gbh);
		map.put("gty", gtype);
		map.put("on", on);
		p.addModen2Data(map);
		return p;
	}

	/**
	 * 6.5 获取申请入群管理列表
	 */
	public static Parameter pack_getGroupAdd(String f, String dd, String ssu, String bh, String ind) {
		Parameter p = new Parameter();
		p.put(new ProHead("6", f, "5", dd, dd, "0", ssu));
		p.put("bh", bh);
		p.put("B", "0");
		p.put("ind", ind);
		return p;
	}

	/**
	 * 6.2 进入消息群（群内消息）
	 * 
	 * @param gbh
	 *            群编号等效与打点号
	 * @param gtype
	 *            0 公开群 1 问答群 2 密码群 3 收费群
	 */

	public static Parameter pack_enterMessageGroup(String f, String dd, String ssu, String bh, String gbh, String gtype,
			String gname) {
		Parameter p = new Parameter();
		// Unlike the join request, the group number also fills the header's sixth field.
		p.put(new ProHead("6", f, "2", dd, dd, gbh, ssu));
		p.put("bh", bh);
		p.put("B", "0");
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("gna", gname);
		row.put("gno", gbh);
		row.put("gty", gtype);
		p.addModen2Data(row);
		return p;
	}

	/**
	 * 6.4 退出消息群（群内消息）
	 * 
	 * @param gbh
	 *            群编号等效与打点号
	 * @param gtype
	 *            0 公开群 1 问答群 2 密码群 3 收费群
	 */

	public static Parameter pack_outMessageGroup(String f, String dd, String ssu, String bh, String gbh, String gtype) {
		Parameter p = new Parameter();
		p.put(new ProHead("6", f, "4", dd, dd, gbh, ssu));
		p.put("bh", bh);
		p.put("B", "0");
		// Same row as entering, but without the group name.
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("gno", gbh);
		row.put("gty", gtype);
		p.addModen2Data(row);
		return p;
	}

	/**
	 * 查询某群消息是否存在管理员 	SS为15
	 */
	public static Parameter getOnlineHostPackSS15(String f,String gno){
		Parameter parameter=new Parameter();
		parameter.put(new ProHead("6", f, "15", GlobalVar.selfDd, GlobalVar.selfDd, "0", GlobalVar.ssu));
		parameter.put("bh", LogUtil.getCurrentTimeMillis());
		parameter.put("B", "0");
		// gno is a flat field here, not in a row as in the enter and leave requests.
		parameter.put("gno", gno);
		return parameter;
	}
	
	/** SS为21
	 */
	public static Parameter getForbidGroup( ) {
		Parameter p = new Parameter();
		// f is fixed at "12" here instead of being passed in.
		p.put(new ProHead("6", "12", "21", GlobalVar.selfDd, GlobalVar.selfDd, "0", GlobalVar.ssu));
		p.put("bh", LogUtil.getCurrentTimeMillis());
		p.put("B", "0");
		return p;
	}
}
