/*
 * Three public strings that together describe one error alert; all of them start as null.
 */
package nl.welnotro.net.request;

/**
 * Plain holder for the message, title and button text of a failed request's alert. Nothing is
 * checked or defaulted.
 */
public class ErrorAlert {

	public String message;
	public String title;
	public String buttonText;

}
