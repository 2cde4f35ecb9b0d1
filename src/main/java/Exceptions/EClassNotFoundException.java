/*
 * Checked exception subtype of EException that carries only a message string.
 */
package Exceptions;

public class EClassNotFoundException extends EException
{
	public EClassNotFoundException(String msg)
	{
		super(msg);
	}
	
}
