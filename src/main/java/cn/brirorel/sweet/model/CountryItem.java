/*
 * Serializable record of one country with a public id, dialing code, name, first-letter key and
 * sort key; toString prints all of them except countryCode.
 */
package cn.brirorel.sweet.model;

import java.io.Serializable;

public class CountryItem implements Serializable
{

	private static final long serialVersionUID = 1L;
	public  String countryId;
	public  String countryCode;
	public String countryName;
	public char firstKey;
	public String sortKey;
	public CountryItem()
	{

	}

	@Override
	public String toString()
	{
		return "CountryItem [countryId=" + countryId +
				", countryName=" + countryName + ", firstKey=" + firstKey + ", sortKey=" + sortKey + "]";
	}




}
