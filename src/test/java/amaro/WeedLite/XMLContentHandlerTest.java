/*
 * Checks XMLContentHandler, which turns the game's contents XML into GameImage entries in
 * MainActivity.gal_gameImages. File names become three-digit names, ids follow document order, and
 * coordinates are read from text of the form XxY. parse feeds a string through a namespace-aware
 * SAX reader with the handler attached.
 */
package amaro.WeedLite;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XMLContentHandlerTest {

	static void parse(String fstr_xml) throws Exception {
		// The handler's results land in this static list, so each parse starts it empty.
		MainActivity.gal_gameImages = new ArrayList<GameImage>();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader xr = factory.newSAXParser().getXMLReader();
		xr.setContentHandler(new XMLContentHandler());
		xr.parse(new InputSource(new StringReader(fstr_xml)));
	}

	@Test
	public void padsFileNamesToThreeDigits() throws Exception {
		// image7 becomes 007, image42 becomes 042 and image123 stays 123: the digits after image
		// are kept and padded with zeros.
		parse("<contents><img><filename>image7</filename></img><img><filename>image42</filename></img><img><filename>image123</filename></img></contents>");
		assertEquals("007", MainActivity.gal_gameImages.get(0).pstr_imageName);
		assertEquals("042", MainActivity.gal_gameImages.get(1).pstr_imageName);
		assertEquals("123", MainActivity.gal_gameImages.get(2).pstr_imageName);
		// The third entry has id 2, so ids count from 0 in document order.
		assertEquals(2, MainActivity.gal_gameImages.get(2).plg_id);
	}

	@Test
	public void dropsAMalformedCoord() throws Exception {
		// Of five coord entries, only 10x20 and 30x40 are kept. A missing number, a letter or a
		// third part drops that entry alone, and parsing goes on.
		parse("<contents><img><filename>image1</filename><coordinates><coord>10x20</coord><coord>12x</coord><coord>ax3</coord><coord>1x2x3</coord><coord>30x40</coord></coordinates></img></contents>");
		ArrayList<Coordinates> al_coords = MainActivity.gal_gameImages.get(0).pal_coords;
		assertEquals(2, al_coords.size());
		assertEquals(10, al_coords.get(0).psi_x);
		assertEquals(20, al_coords.get(0).psi_y);
		assertEquals(30, al_coords.get(1).psi_x);
		assertEquals(40, al_coords.get(1).psi_y);
	}
}
