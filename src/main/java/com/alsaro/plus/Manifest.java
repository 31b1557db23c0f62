/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant.
 */
package com.alsaro.plus;

public final class Manifest 
{
	public static final class permission 
	{
		 public static final String C2D_MESSAGE = "com.alsaro.plus.permission.C2D_MESSAGE";  
	}
}
