package amaro.WeedLite;

public class State{
	
	public static int gsi_state=0; //Game state
	public static boolean gbl_firsttime=true; //To control first time working of the application.
	public static int gsi_width,gsi_height; //Original size of the window
	public static int gsi_statusBarSizeY; //Status bar size in pixels.
	/**
	 * ACoordX/ACoordY scale design values against this 480x800 size.
	 */
	public static int gsi_tWidth=480, gsi_tHeight=800; //Target size of the window the layout is designed for.
	public static int gsi_language=0; //Save the language of the application.
	
    
    /**
     * Only writes the static fields, so every instance shares the same values.
     */
    public State(int fsi_width, int fsi_height, int fsi_statusBarSizeY){
    	State.gsi_width=fsi_width;
    	State.gsi_height=fsi_height;
    	State.gsi_statusBarSizeY=fsi_statusBarSizeY;
    }
}
