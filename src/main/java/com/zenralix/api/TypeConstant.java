/*
 * Supplies fixed tables of string keys paired with display labels: document types, relations,
 * claim payout options, house structures and query fields. Two tables, typeList and
 * queryMethodList, are static lists filled once by static initializers. Every other table is
 * rebuilt as a new list on each call. The name lookups scan a table in order, compare keys with
 * equals, and stop at the first match, returning a default when none matches. Instance methods are
 * reached through getInstance, which hands out one shared object.
 */
package com.zenralix.api;

import com.zenralix.model.PaperTypeData;
import com.zenralix.model.RelationTypeData;

import java.util.ArrayList;
import java.util.List;

public class TypeConstant {

	/**
	 * Private, so outside code cannot construct the class; the shared instance comes from
	 * TypeConstantHolder.
	 */
	private TypeConstant() {

	}

	public static class TypeConstantHolder {

		/**
		 * The JVM runs this initializer once, the first time the holder class is used, so the
		 * instance is created lazily with no explicit locking.
		 */
		public static TypeConstant mInstance = new TypeConstant();

	}

	public static TypeConstant getInstance() {
		return TypeConstantHolder.mInstance;
	}

	/**
	 * 此处表示证件的类型
	 */
	public static final List<PaperTypeData> typeList = new ArrayList<PaperTypeData>();

	static {
		// Static initializers run in source order, so this block runs after typeList above has
		// been created. Keys "1" to "8" are what getPaperTypeName matches against.
		typeList.add(new PaperTypeData("1", "身份证"));
		typeList.add(new PaperTypeData("2", "护照"));
		typeList.add(new PaperTypeData("3", "驾驶证"));
		typeList.add(new PaperTypeData("4", "户口本"));
		typeList.add(new PaperTypeData("5", "港澳通行证"));
		typeList.add(new PaperTypeData("6", "台胞证"));
		typeList.add(new PaperTypeData("7", "出生证"));
		typeList.add(new PaperTypeData("8", "其他"));
	}

	/**
	 * 此处表示于我的关系
	 * 
	 */
	public List<RelationTypeData> getRelationTypeList() {
		// A fresh list is built on each call, so a caller that edits the result does not affect
		// later calls; getRelationTypeName rebuilds it for every lookup.
		List<RelationTypeData> relationTypeList = new ArrayList<RelationTypeData>();
		relationTypeList.add(new RelationTypeData("1", "本人"));
		relationTypeList.add(new RelationTypeData("2", "丈夫"));
		relationTypeList.add(new RelationTypeData("3", "妻子"));
		relationTypeList.add(new RelationTypeData("4", "儿子"));
		relationTypeList.add(new RelationTypeData("5", "女儿"));
		relationTypeList.add(new RelationTypeData("6", "父亲"));
		relationTypeList.add(new RelationTypeData("7", "母亲"));
		relationTypeList.add(new RelationTypeData("8", "其他"));

		return relationTypeList;
	}

	/**
	 * 此处表示于我的关系
	 *
	 */
	public static List<RelationTypeData> getBabyRelationTypeList() {
		// Keys "1" to "7" overlap the keys of getRelationTypeList but carry different labels, so a
		// key only has meaning together with the table it came from.
		List<RelationTypeData> relationTypeList = new ArrayList<RelationTypeData>();
		relationTypeList.add(new RelationTypeData("1", "宝爸"));
		relationTypeList.add(new RelationTypeData("2", "宝妈"));
		relationTypeList.add(new RelationTypeData("3", "爷爷"));
		relationTypeList.add(new RelationTypeData("4", "奶奶"));
		relationTypeList.add(new RelationTypeData("5", "外公"));
		relationTypeList.add(new RelationTypeData("6", "外婆"));
		relationTypeList.add(new RelationTypeData("7", "其他"));
		return relationTypeList;
	}

	public static String getBabyRelationTypeName(String paperKey) {

		List<RelationTypeData> relationTypeList = getBabyRelationTypeList();
		String paperTypeName = "";
		for (int i = 0; i < relationTypeList.size(); i++) {
			// equals is called on paperKey, so a null key throws NullPointerException, and an
			// unmatched key leaves the empty string. Example: "2" matches the second entry and
			// returns its label.
			if (paperKey.equals(relationTypeList.get(i).getTypeKey())) {
				paperTypeName = relationTypeList.get(i).getTypeName();
				break;
			}
		}
		return paperTypeName;
	}

	/**
	 * 此处表示恋爱钱理赔方式
	 * 
	 */
	public List<PaperTypeData> getLovePayUnlimitedList() {
		List<PaperTypeData> lovePayUnlimitedList = new ArrayList<PaperTypeData>();
		// Holds only key "1", the one key the limited list skips. Its label is the same string
		// that getClaimsTypeName starts from as its default.
		lovePayUnlimitedList.add(new PaperTypeData("1", "现金"));
		return lovePayUnlimitedList;
	}

	/**
	 * 此处表示恋爱钱理赔方式
	 * 
	 */
	public List<PaperTypeData> getLovePayLimitedList() {
		List<PaperTypeData> lovePayLimitedList = new ArrayList<PaperTypeData>();
		lovePayLimitedList.add(new PaperTypeData("2", "鲜花"));
		lovePayLimitedList.add(new PaperTypeData("3", "钻戒"));
		lovePayLimitedList.add(new PaperTypeData("4", "婚纱摄影"));
		lovePayLimitedList.add(new PaperTypeData("5", "蜜月旅行"));
		return lovePayLimitedList;
	}

	/**
	 * 获取房屋结构
	 */
	public List<PaperTypeData> getHouseStructureList() {
		List<PaperTypeData> houseStructureList = new ArrayList<PaperTypeData>();
		// These keys are zero-padded ("01"), unlike the "1"-style keys of
		// getHouseStructureList_fb, so a string comparison across the two formats never matches.
		houseStructureList.add(new PaperTypeData("01", "钢筋混泥土"));
		houseStructureList.add(new PaperTypeData("02", "砖石混泥土"));
		return houseStructureList;
	}

	/**
	 * 获取房宝房屋结构
	 */
	public List<PaperTypeData> getHouseStructureList_fb() {
		List<PaperTypeData> houseStructureList = new ArrayList<PaperTypeData>();
		houseStructureList.add(new PaperTypeData("1", "钢结构"));
		houseStructureList.add(new PaperTypeData("2", "钢、钢筋混泥土"));
		houseStructureList.add(new PaperTypeData("3", "钢筋混泥土"));
		houseStructureList.add(new PaperTypeData("4", "钢或砖混合"));
		return houseStructureList;
	}

	/**
	 * 获取连带被保人关系
	 */
	public List<PaperTypeData> getJointInsuredRelationList() {
		List<PaperTypeData> relationList = new ArrayList<PaperTypeData>();
		// Same keys and labels as entries "2" to "5" of getRelationTypeList, leaving out key "1"
		// and keys "6" to "8".
		relationList.add(new PaperTypeData("2", "丈夫"));
		relationList.add(new PaperTypeData("3", "妻子"));
		relationList.add(new PaperTypeData("4", "儿子"));
		relationList.add(new PaperTypeData("5", "女儿"));
		return relationList;
	}

	
	public static String getPaperTypeName(String paperKey) {

		String paperTypeName = "";
		for (int i = 0; i < typeList.size(); i++) {
			// Reads the static typeList in place. A null paperKey throws, and an unknown key
			// returns "".
			if (paperKey.equals(typeList.get(i).getTypeKey())) {
				paperTypeName = typeList.get(i).getTypeName();
				break;
			}
		}
		return paperTypeName;
	}

	/*
	 * 保险产品查询种类列表
	 */
	public static final List<PaperTypeData> queryMethodList = new ArrayList<PaperTypeData>();
	static {
		// This block follows the queryMethodList declaration, so the list already exists when it
		// is filled.
		queryMethodList.add(new PaperTypeData("1", "保险名称"));
		queryMethodList.add(new PaperTypeData("2", "投保人姓名"));
		queryMethodList.add(new PaperTypeData("3", "被保人姓名"));
		queryMethodList.add(new PaperTypeData("4", "投保人证件"));
		queryMethodList.add(new PaperTypeData("5", "被保人证件"));
	}

	public String getRelationTypeName(String paperKey) {

		List<RelationTypeData> relationTypeList = getRelationTypeList();
		String paperTypeName = "";
		for (int i = 0; i < relationTypeList.size(); i++) {
			if (paperKey.equals(relationTypeList.get(i).getTypeKey())) {
				paperTypeName = relationTypeList.get(i).getTypeName();
				break;
			}
		}
		return paperTypeName;
	}

	public String getClaimsTypeName(String claimsType) {

		List<PaperTypeData> lovePayLimitedList = getLovePayLimitedList();
		// Starts from the label of key "1" in getLovePayUnlimitedList, so key "1" and any key
		// outside "2" to "5" both return it. For example, "3" matches the second limited entry and
		// returns its label, while "9" returns the default. A null claimsType throws
		// NullPointerException.
		String claimsTypeName = "现金";
		for (int i = 0; i < lovePayLimitedList.size(); i++) {
			if (claimsType.equals(lovePayLimitedList.get(i).getTypeKey())) {
				claimsTypeName = lovePayLimitedList.get(i).getTypeName();
				break;
			}
		}
		return claimsTypeName;
	}

}
