/*
 * Checked exception subtype of EException that carries only a message string.
 */
package Exceptions;

public class EFileNotFoundException extends EException
{

	public EFileNotFoundException(String msg)
	{
		super(msg);
	}
}
