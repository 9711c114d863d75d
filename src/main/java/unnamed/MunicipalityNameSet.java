/*
 * A fixed set of seven place names added in the constructor, used through contains checks.
 */
package unnamed;

import java.util.HashSet;

/** 直辖市及港澳台名称集合。 */
public final class MunicipalityNameSet extends HashSet<String>
{
	/**
	 * HashSet is Serializable, so a version id is declared.
	 */
	private static final long	serialVersionUID	= 1L;
	
	public MunicipalityNameSet()
	{
		super();
		add("北京");
		add("天津");
		add("上海");
		add("重庆");
		add("香港");
		add("台湾");
		add("澳门");
	}
}
