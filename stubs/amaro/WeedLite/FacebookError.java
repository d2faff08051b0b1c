/*
 * Stand-in for the error type of Facebook's sharing dialog, a service that can't be had here.
 */
package amaro.WeedLite;

public class FacebookError {

}
