/*
 * Holds a country's phone-number rule: id, dialing code, name, a rule expression string and an
 * expected phone length, plus a search key. reset sets every field except searchKey back to empty
 * strings and 0, and the constructor calls it.
 */
package cn.brirorel.sweet.model;

public class CountryRules
{
	/*
	 * 在类中添加变量 的时候, 同时 要注意是否要 修改 reset 和toStrings
	 */

	String countryId ;
	public String countryCode;
	String countryName;// 国家名字

	public String ruleExpress;
	/**
	 * countryId, countryName and phoneLength have package access, so code in this package can
	 * change them without going through the setters.
	 */
	int phoneLength ;// 电话长度

	public String searchKey;//搜索关键词

	public String getSearchKey()
	{
		return searchKey;
	}

	public void setSearchKey(String searchKey)
	{
		this.searchKey = searchKey;
	}

	/**
	 * Because reset runs here, the string getters return "" rather than null on a new object.
	 * searchKey alone stays null until setSearchKey is called.
	 */
	public CountryRules()
	{
		reset();
	}


	/**
	 * 重置该类的变量（searchKey除外）
	 */
	public void reset ()
	{
		countryId = "";
		countryCode = "";
		countryName = "";
		ruleExpress = "";
		phoneLength = 0;
	}
	public String getCountryId()
	{
		return countryId;
	}
	public void setCountryId(String countryId)
	{
		this.countryId = countryId;
	}
	public String getCountryCode()
	{
		return countryCode;
	}
	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}
	public String getCountryName()
	{
		return countryName;
	}
	public void setCountryName(String countryName)
	{
		this.countryName = countryName;
	}
	public String getRuleExpress()
	{
		return ruleExpress;
	}
	public void setRuleExpress(String ruleExpress)
	{
		this.ruleExpress = ruleExpress;
	}
	public int getPhoneLength()
	{
		return phoneLength;
	}
	public void setPhoneLength(int phoneLength)
	{
		this.phoneLength = phoneLength;
	}

	/**
	 * Prints searchKey as well, so the output of two objects can differ even right after reset.
	 */
	@Override
	public String toString()
	{
		return "CountryRules{" +
				"countryId='" + countryId + '\'' +
				", countryCode='" + countryCode + '\'' +
				", countryName='" + countryName + '\'' +
				", ruleExpress='" + ruleExpress + '\'' +
				", phoneLength=" + phoneLength +
				", searchKey='" + searchKey + '\'' +
				'}';
	}
}
