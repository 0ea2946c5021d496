package Raytracing;

import QuadeLia.QuadeLia_2;

import java.util.StringTokenizer;
import java.util.Vector;

import processing.core.PApplet;
import processing.core.PImage;
import processing.core.PVector;

public class Raytracer {

	public Accelerator accelerator;
	public Vector shaders = new Vector(); 
	public Vector baked = new Vector(); 
	public Vector lights = new Vector(); 
	
	// runs the main ui
	PApplet g;

	// Base scale for objects
	float bscale = 100.0f;
	boolean DEBUG = false;
	// Whether to draw the lamps and light the scene
	boolean enableLighting = false;
	// Whether to cull based on camera
	QuadeLia_2 camera = null;
	
	public void setCamera(QuadeLia_2 cam) {
		camera = cam;
	}
	
	public Raytracer(PApplet g) {
		this(g, new KDTree());
	}
	
	public Raytracer(PApplet g, Accelerator accel) {
		this.g = g;
		accelerator = accel;
		// rendering hint passed to the sketch
		g.hint(PApplet.ENABLE_STROKE_PERSPECTIVE);
	}
	
	// Add anything intersectable to scene
	public void add(Intersectable tri) {
		if(DEBUG) PApplet.println("adding");
		accelerator.add(tri);
	}
	
	// Whether to use lighting or not
	public void setLighting(boolean shadowed) {
		enableLighting = shadowed;
	}
	
	// Render the entire scene
	public void draw() {

		if(enableLighting) {
			for(int i=0; i<lights.size(); i++) {
				Lamp lgt = (Lamp)lights.elementAt(i);
				lgt.draw(g, 10);
				// Lights are set before the geometry is drawn so they apply to it.
				g.pointLight(255, 255, 255, lgt.origin.x, lgt.origin.y, lgt.origin.z);
			}
		}
		g.noStroke();
		g.textureMode(g.NORMAL);
		// Draw the entire model
		if(camera == null) accelerator.draw(g);
		// Cull based on camera position if available
		else accelerator.draw(g, camera.pos);
	}

	// Open a .mra file 
	public void openFile(String path) {
		openFile(path, null);
	}
	
	
	// open a .mra file
	// NOTE: technically, the point y and z components need to be
	// flipped during read in, but it solves the axes conflict and
	// lets everything appear correct
	public void openFile(String path, QuadeLia_2 cam) {	

		String[] in = g.loadStrings(path);
		try {
			// Swaps the last three characters for "mrb", so "scene.mra" looks for "scene.mrb".
			// This assumes a three-character extension.
			String path2 = path.substring(0, path.length() - 3);
			path2 = path2 + "mrb";
			if(DEBUG) PApplet.println(path2);
			
			// load bakemap if availible
			try {
				// A missing or unreadable bake map is caught here so the geometry still loads.
				// `baked` then stays empty, and any triangle with a bake index other than -1 fails
				// at `elementAt`.
				String[] in2 = g.loadStrings(path2);
				for(int i=0; i<in2.length; i++) {
					// On a "b" line the second token is skipped and the third is loaded as the
					// image path.
					StringTokenizer stk = new StringTokenizer(in2[i], "=[]|,\" ");
					String tok = stk.nextToken();
					if(tok.equals("b")) {
						
						stk.nextToken();
						PImage tmp = g.loadImage(stk.nextToken());
						baked.add(tmp);
						if(DEBUG) PApplet.println("Loaded texture " + tmp);
					}
				}	
				
				
			} catch(Exception e) {
				PApplet.println("Couldn't find texture file." + e);			
			}
			
			if(DEBUG) System.out.println("Reading input file");
			
			// Starts at 1, so the first line of the file is never parsed.
			for(int j=1; j<in.length; j++) {
				String[] splt = in[j].split("=");
				// parse shaders
				if(splt[0].equals("shad")) {
					if(DEBUG) System.out.println("parsing shader");
					SolidShader tmp;
					// Grab tokens from the string
					StringTokenizer stk = new StringTokenizer(splt[1], ",[]");
					float red = Float.parseFloat(stk.nextToken());
					float green = Float.parseFloat(stk.nextToken());
					float blue = Float.parseFloat(stk.nextToken());
					// Create a solid shader
					tmp = new SolidShader(g.color(255*red, 255*green, 255*blue), red, green, blue);
					shaders.add(tmp);
					
				}
				// Create the model from the triangles and vertices
				else if(splt[0].equals("numverts")) {
					if(DEBUG)System.out.println("parsing verts");
					int numVerts = Integer.parseInt(splt[1]);
					// store our vertices in a vector list
					Vector pts = new Vector();
					// read all vertices
					for (int i=0; i < numVerts; i++) {
						// Vertex lines are consumed by advancing `j` here, so the outer loop never
						// dispatches them.
						j++;
						String line = in[j];
						StringTokenizer stk = new StringTokenizer(line,"=|");
						// Dump the index
						stk.nextToken();
						// Grab x y and z from the string and add a vector to the vertex list
						float x = -bscale * Float.parseFloat(stk.nextToken());
						float z = bscale * Float.parseFloat(stk.nextToken());
						float y = -bscale * Float.parseFloat(stk.nextToken());
						pts.add(new PVector(x,y,z));
					}
					
					boolean exit = false;
					if(DEBUG)System.out.println("parsing triangles");
					// Now start reading the triangle entries
					while (!exit) {
						j++;
						String line = in[j];
						StringTokenizer stk = new StringTokenizer(line,"=|");
						if (stk.nextToken().equals("t")) {
							// Add each token here
							int whichVert0 = Integer.parseInt(stk.nextToken());
							int whichVert1 = Integer.parseInt(stk.nextToken());
							int whichVert2 = Integer.parseInt(stk.nextToken());
							int whichShader = Integer.parseInt(stk.nextToken());
							float u0 = Float.parseFloat(stk.nextToken());
							float v0 = Float.parseFloat(stk.nextToken());
							float u1 = Float.parseFloat(stk.nextToken());
							float v1 = Float.parseFloat(stk.nextToken());
							float u2 = Float.parseFloat(stk.nextToken());
							float v2 = Float.parseFloat(stk.nextToken());
							int whichBake = Integer.parseInt(stk.nextToken());
							// Create a triangle
							Triangle tmp;
							// A bake index of -1 means untextured. The shader index counts "shad"
							// lines in file order, so shaders must appear before the triangles
							// that use them.
							if(whichBake == -1) tmp = new Triangle((Shader)shaders.elementAt(whichShader), 
									(PVector)pts.elementAt(whichVert0), 
									(PVector)pts.elementAt(whichVert1), 
									(PVector)pts.elementAt(whichVert2), 
									u0, v0, u1, v1, u2, v2, null);
							else tmp = new Triangle((Shader)shaders.elementAt(whichShader), 
									(PVector)pts.elementAt(whichVert0), 
									(PVector)pts.elementAt(whichVert1), 
									(PVector)pts.elementAt(whichVert2), 
									u0, v0, u1, v1, u2, v2, 
									(PImage)baked.elementAt(whichBake));
							// Put in the accelerator for rays to interact with 
							accelerator.add(tmp);																			
						}
						// Binary is complete
						else {
							exit = true;
							// Steps back so the outer loop's `j++` lands on this non-"t" line
							// again and dispatches it. If the triangle list runs to the end of the
							// file, `in[j]` goes out of range and the outer catch ends parsing.
							j--;
						}
					}
				}
				// Camera is a special object that modifies our main camera
				else if(splt[0].equals("cam")) 
				{
					System.out.println("Found Camera");
					if (cam != null) {
						StringTokenizer stk = new StringTokenizer(splt[1], ",[]|");
						// skip the unused leading values
						Float.parseFloat(stk.nextToken());
						Float.parseFloat(stk.nextToken());
						Float.parseFloat(stk.nextToken());
						Float.parseFloat(stk.nextToken());
						// up, swapped like the direction and negated, as the sketch's camera
						// takes +y (down the screen) for up
						float ux = Float.parseFloat(stk.nextToken());
						float uz = -Float.parseFloat(stk.nextToken());
						float uy = Float.parseFloat(stk.nextToken());
						// direction
						float dx = -Float.parseFloat(stk.nextToken());
						float dz = Float.parseFloat(stk.nextToken());
						float dy = -Float.parseFloat(stk.nextToken());
						// position
						float x = -bscale *  Float.parseFloat(stk.nextToken());
						float z = bscale *  Float.parseFloat(stk.nextToken());
						float y = -bscale *  Float.parseFloat(stk.nextToken());
						cam.setPosition(x,y,z);
						cam.lookAt(x+dx,y+dy,z+dz);
						cam.setUpVector(ux, uy, uz);
					}
				} 
				else if (splt[0].equals("lamp")) {
					StringTokenizer stk = new StringTokenizer(splt[1], ",[]()|");
					
					float x = -bscale *  Float.parseFloat(stk.nextToken());
					float z = bscale *  Float.parseFloat(stk.nextToken());
					float y = -bscale *  Float.parseFloat(stk.nextToken());
					lights.add(new Lamp(new PVector(x,y,z),255));
				}
			}
		} catch(Exception e) {
			// Any parse failure stops reading the rest of the file, but everything added before it
			// stays in the scene.
			PApplet.println("Error while parsing triangle "+ e);
		}

		// Build accelerator
		accelerator.validate();
	}
}
