/*
 * Parses a SAX stream of image descriptions into GameImage objects appended to
 * MainActivity.gal_gameImages. Each start tag resets the text buffer that characters fills, so at
 * an end tag the buffer holds the text since the last start tag. Between an img start and its end,
 * filename and coord end tags fill the current image. The img end tag stores that image with an id
 * equal to its list index.
 */
package amaro.WeedLite;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler{

	StringBuilder pstr_currentValue = null;
	boolean pbl_bypass = false;
	int psi_counter = 0;
	int psi_totalCounter = 0;
	ArrayList<Coordinates> al_coordinates;
	GameImage gi_image;
	public XMLContentHandler(){
		
		psi_counter = 0;
		psi_totalCounter = 0;
		
	}
	
	@Override
	public void startElement(String uri, String name,
			String qName, Attributes atts) {	
		pstr_currentValue = new StringBuilder();
		if (name.equals("img")){
			
			gi_image = new GameImage();

		} else if (name.equals("coordinates")){
					
			try {

				al_coordinates = new ArrayList<Coordinates>();
			
			} catch (Exception ex) {
			
				//Do nothing
			
			}
			
		}

	}

	@Override
	public void endElement(String uri, String name, String qName) throws SAXException {

		if (gi_image !=null) { 			
			
			if (name.equals("filename")) {
				
				try {
					
					String fstr_fileName = pstr_currentValue.toString();
					// Strips "image" and left-pads to three digits: "image7" becomes "007" and
					// "image42" becomes "042"; longer names are kept as they are.
					fstr_fileName = fstr_fileName.replace("image", "");
					
					if (fstr_fileName.length() == 1) {
						
						fstr_fileName = "00"+fstr_fileName;
						
					} else if (fstr_fileName.length() == 2) {
						
						fstr_fileName = "0"+fstr_fileName;
						
					}
					
					gi_image.pstr_imageName = fstr_fileName;
					
				} catch(Exception ex) { }
				
			} else if (name.equals("coord")) {
				
				try {
					
					// Expects "XxY"; "120x45" gives Coordinates(120, 45), while any other shape or
					// a non-number is skipped silently.
					String[] fstr_coordinates = pstr_currentValue.toString().split("x");

					if (fstr_coordinates.length == 2) {
						
						int fsi_x = Integer.parseInt(fstr_coordinates[0]);
						int fsi_y = Integer.parseInt(fstr_coordinates[1]);
						
						al_coordinates.add(new Coordinates(fsi_x, fsi_y));
					
						
					}
					
				} catch (Exception ex) { }		
				
			} else if (name.equals("img")) {
				
				gi_image.pal_coords = al_coordinates;
				// The id is the list size before adding, so it equals the image's index in
				// gal_gameImages.
				gi_image.plg_id = MainActivity.gal_gameImages.size();
				MainActivity.gal_gameImages.add(gi_image);
				// With the image cleared, end tags outside an img element are ignored.
				gi_image = null;
				
			}
						
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {

		try {

		      pstr_currentValue.append(ch, start, length);

		} catch (Exception ex) {
			//Do nothing
		}
	
	}

}
