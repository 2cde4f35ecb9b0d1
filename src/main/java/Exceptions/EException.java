/*
 * Checked base exception that the other E exceptions extend, holding one message.
 */
package Exceptions;

public class EException extends Exception
{
	/**
	 * Constructor
	 */
	public EException(String msg)
	{
		super(msg);
	}

}
