/*
 * Holds one x,y point and an int checked flag that starts at zero.
 */
package amaro.WeedLite;

public class Coordinates {
	int psi_x, psi_y;
	int psi_checked = 0;
	
	public Coordinates(int fsi_x, int fsi_y) {
		super();
		
		psi_x = fsi_x;
		psi_y = fsi_y;
	}

	
}
