package com.oppo.contactsjars;

public interface ListManager {
	/**
	 * 返回列表中条目的数量。
	 * @return int
	 */
	public int getCount();
	/**
	 * 获得一定位置的内容，如果位置超出上下界，返回null
	 * @return ItemType
	 */
	public ItemType getItemTypeByIndex(int nIndex);
}
