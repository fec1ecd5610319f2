package com.ca.arcserve.edge.webservice.jni.model;

/**
 * Failures are negative, 0 is success, and positive values are non-error states, some of which are
 * still warnings such as expiry or key in use.
 */
public enum LicenseAPIReturnType {

	ASE_NO_MATCH(
		-9),
	ASE_BAD_KEY(
		-8),
	/*
	 * ASE_BAD_KEY -8 illegal key error
	 */
	ASE_BUFTOOSMALL(
		-7),
	/*
	 * ASE_BUFTOOSMALL -7 buffer too small
	 */
	ASE_NOCONNECTION(
		-6),
	/*
	 * ASE_NOCONNECTION -6 connection failure between client and license
	 * server
	 */
	ASE_INVALIDPARAM(
		-5),
	/*
	 * ASE_INVALIDPARAM -5 Invalid call parameter
	 */
	ASE_LICENSEEXPIRED(
		-4),
	/*
	 * ASE_LICENSEEXPIRED -4 license expired
	 */
	ASE_LICTERMINATE(
		-3),
	/*
	 * ASE_LICTERMINATE -3 license is terminated
	 */
	ASE_LICENSECHECKFAILURE(
		-2),
	/*
	 * ASE_LICENSECHECKFAILURE -2 check license failure
	 */
	ASE_ERROR(
		-1),
	/*
	 * ASE_ERROR -1 internal error
	 */
	ASE_SUCCESS(
		0),
	/*
	 * ASE_SUCCESS 0 succeed
	 */
	ASE_REGISTERED(
		1),
	/*
	 * ASE_REGISTERED 1 registered
	 */
	ASE_TRIALLICENSE(
		2),
	/*
	 * ASE_TRIALLICENSE 2 using trial license
	 */
	ASE_KEY_IN_USE(
		3),
	/*
	 * ASE_KEY_IN_USE 3 Key is in use
	 */
	ASE_WILL_EXPIRE(
		4),
	/*
	 * ASE_WILL_EXPIRE 4 will expire
	 */
	ASE_NO_LICENSE(
		5),
	/*
	 * ASE_NO_LICENSE 5 no license
	 */
	ASE_CANT_OPEN(
		6),
	/*
	 * ASE_CANT_OPEN 6 Can't Open
	 */
	ASE_EXPIRED(
		7)/* ASE_EXPIRED 7 License is expired */;
	
	private final int val;
	
	private LicenseAPIReturnType(
		int v)
	{
		val = v;
	}
	
	public int enumValue()
	{
		return val;
	}
	
	/**
	 * This is a linear search over all constants. It returns null for any code not listed, so
	 * callers must check for null before switching on the result.
	 */
	public static LicenseAPIReturnType parseValue(
		int v)
	{
		LicenseAPIReturnType[] values = LicenseAPIReturnType.values();
		for (LicenseAPIReturnType temp : values)
		{
			if (temp.enumValue() == v)
			{
				return temp;
			}
		}
		return null;
	}
}
