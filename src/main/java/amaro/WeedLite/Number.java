/*
 * Holds one long value given at construction.
 */
package amaro.WeedLite;

public class Number
{
	long plg_index;
	
	public Number(long clg_index)
	{
		plg_index = clg_index;
	}
}
