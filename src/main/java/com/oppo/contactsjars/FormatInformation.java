package com.oppo.contactsjars;

public interface FormatInformation {
	/**
	 * 根据ItemType的类型返回适合的字符串描述。
	 * 
	 * @param data
	 *            ItemType。
	 * @return String data的字符串描述。
	 */
	public String format(ItemType data);

	/**
	 * 解析ItemType，并返回一个实体，这个实体是可以被使用，并给UI显示。
	 * 
	 * @param data
	 * @return Object.
	 */
	public Object process(ItemType data, Object o);

}
