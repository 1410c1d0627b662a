package com.oppo.contactsjars;

import android.os.Parcelable;

import java.util.ArrayList;

public class RetList extends ArrayList<ItemType> implements ListManager {
	private static final long serialVersionUID = 1L;

	public RetList(ArrayList<ItemType> arrayList) {
		clear();
		addAll(arrayList);
	}

	public RetList() {
		clear();
	}

	public void addItem(ItemType item) {
		add(item);
	}

	public void addItemList(ArrayList<ItemType> arrayList) {
		addAll(arrayList);
	}

	/**
	 * return the count of the list.
	 * @return int the count.
	 * */
	@Override
	public int getCount() {
		return size();
	}

	/**
	 * get ItemType by index. we check the object type, and return only if it
	 * was ItemType, return null otherwise.
	 * 
	 * @param nIndex index of the item, if the index out of range(0~size()), then return null.
	 * @return ItemType
	 * */
	@Override
	public ItemType getItemTypeByIndex(int nIndex) {
		if ((nIndex < size()) && (nIndex >= 0)) {
			Parcelable item = get(nIndex);
			if (item instanceof ItemType) {
				return (ItemType) item;
			}
		}
		return null;
	}

}
