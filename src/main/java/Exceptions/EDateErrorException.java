/*
 * Checked exception subtype of EException that carries only a message string.
 */
package Exceptions;

public class EDateErrorException extends EException
{
	public EDateErrorException(String msg)
	{
		super(msg);
	}

}
