/*
 * Checked exception subtype of EException that carries only a message string.
 */
package Exceptions;

public class EFileIOException extends EException
{
	public EFileIOException(String msg)
	{
		super(msg);
	}

}
