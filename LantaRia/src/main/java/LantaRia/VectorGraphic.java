package LantaRia;

import BrivaTec.BrivaTec_2;

import Tuple.Tuple2f;

import java.util.StringTokenizer;
import java.util.Vector;

import processing.core.PApplet;

public class VectorGraphic {
  private PApplet parent;

  // the graphic is a vector of vectors, one per parsed line:
  // the token first, then its arguments
  public Vector vector;
  
  /**
   * Most recent sc line read by the loader, or null if the file has none.
   */
  public Vector lastScale = null;

  // externally implemented handlers for custom rendering
  private Vector tokenHandlers = new Vector();
  
  // externally implemented handlers for custom loading
  private Vector parserHandlers = null;
  
  /**
   *  Constructor for an empty graphic
   */
  public VectorGraphic(PApplet p) {
    parent = p;
    vector = new Vector();
  }
  
  public void addTokenHandler(ExternalTokenHandler tch) {
    tokenHandlers.add(tch);
  }
  
  public VectorGraphic(PApplet p, String file) {
    this(p, file, null);
  }
  
  /**
   *  Constructor to load file from disk
   *  Note: to keep this simple, we add sets as individual elements
   */
  public VectorGraphic(PApplet p, String file, Vector ph) {
    if (ph != null) {
      parserHandlers = ph;
    }
    else {
      parserHandlers = new Vector();
    }
    
    parent = p;
    vector = new Vector();
    String lines[] = parent.loadStrings(file);
    String str;
    for (int i = 0; i < lines.length; i++) {
      parent.println(""+i);
      
      // set breaks or tokens
      StringTokenizer st = new StringTokenizer(lines[i], "[], ");
      Vector line = new Vector(st.countTokens());
      
      // A blank line has no first token and is skipped.
      if (!st.hasMoreTokens()) continue;
      str = st.nextToken();
      // add segment
      if (str.equals("st") || str.equals("fs")) {
        line.add(str);
        while (st.hasMoreTokens()) {
          line.add(new Tuple2f(st.nextToken()));
        }
      }
      // add scale section: scale, two bounding corners, then plain tokens
      else if (str.equals("sc")) {
        line.add(str);
        line.add(st.nextToken());
        line.add(new Tuple2f(st.nextToken()));
        line.add(new Tuple2f(st.nextToken()));
        // Index 4 onward holds the skip pointer, cx, cy, stroke weight and color, in the order
        // render reads them.
        while (st.hasMoreTokens()) {
          line.add(st.nextToken());
        }
        lastScale = line;
      }
      // change line thickness or coloring (add)
      else if (str.equals("th") || str.equals("co") || str.equals("fo")) {
        line.add(str);
        while (st.hasMoreTokens()) {
          line.add(st.nextToken());
        }
      }
      
      // Process external handlers
      else {
        // All handlers share one tokenizer, so tokens one handler consumes are gone for the next.
        // Nothing is stored for this line here, so a handler must add its own entry to vg.vector
        // for it to render.
        for (int j = 0; j < parserHandlers.size(); j++) {
          ((ExternalTokenHandler)parserHandlers.elementAt(j)).parseFile(this, str, st);
        }
      }
      
      // Lines handled externally leave this empty and are not stored.
      if (line.size() > 0) {
        vector.add(line);
      }
    }
  }

  public void render(Pen pen, BrivaTec_2 cam) {
    Tuple2f bb[] = cam.getBoundingBox();
    
    // we use a pointer in the case of a scale token
    // to speed up processing time for large graphics
    float skipped = 0.0f;
    for (int i = 0; i < vector.size(); i++) {
      
      Vector line = (Vector)vector.elementAt(i);
      String str = (String)line.elementAt(0);
      
      // draw segment
      if (str.equals("st")) {
        parent.noFill();
        if (pen != null) {
          parent.stroke(pen.strokeColor);
        }
        
        if (line.size() > 1) {
          Tuple2f t1 = (Tuple2f)line.elementAt(1);
          // Joins consecutive points: n points give n-1 segments, and a single point draws
          // nothing.
          for (int j = 2; j < line.size(); j++) {
            
            Tuple2f t2 = (Tuple2f)line.elementAt(j);
            parent.line(t2.x, t2.y, t1.x, t1.y);
            t1 = t2;
          }
        }
      }
      else if (str.equals("fs")) {
        if (pen != null) {
          parent.fill(pen.fill);
          parent.stroke(pen.strokeColor);
        }
        
        if (line.size() > 1) {
          parent.beginShape();
          for (int j = 1; j < line.size(); j++) {
            Tuple2f t1 = (Tuple2f)line.elementAt(j);
            parent.vertex(t1.x, t1.y);
          }
          parent.endShape();
        }
      }
      // change line thickness
      else if (str.equals("th")) {
        float sw = new Float((String)line.elementAt(1)).floatValue();
        parent.strokeWeight( sw );
        if (pen != null) {
          pen.strokeWeight = sw;
        }
      }
      // change scale, stroke and color
      else if (str.equals("sc")) {
        float sw = 0;
        // Without a pen the stroke weight becomes 0 and the stroke color is left unchanged.
        if (pen != null) {
          pen.scale = new Float((String)line.elementAt(1)).floatValue();
          
          pen.cx = new Float((String)line.elementAt(5)).floatValue();
          pen.cy = new Float((String)line.elementAt(6)).floatValue();
          
          sw = new Float((String)line.elementAt(7)).floatValue();
          pen.strokeWeight = sw;
          
          int c = new Integer((String)line.elementAt(8)).intValue();
          pen.strokeColor = c;
          parent.stroke( c );
        }
        
        parent.strokeWeight( sw );
        
        Tuple2f t1 = (Tuple2f)line.elementAt(2);
        Tuple2f t2 = (Tuple2f)line.elementAt(3);
        
        // skip this section if it lies outside the bounding box
        if (t1.x > bb[1].x || t2.x < bb[0].x || 
            t1.y > bb[1].y || t2.y < bb[0].y) {
          
          int ptr = new Integer((String)line.elementAt(4)).intValue();
          if (ptr != -1) {
            skipped += (ptr - i);
            // The loop's i++ still runs, so processing resumes at ptr - 1; for example, i=3 and
            // ptr=10 resume at 9.
            i = ptr - 2;
          }
          else {
            // A pointer of -1 ends the loop, skipping every line after this one.
            skipped += (vector.size() - i);
            i = vector.size() - 1;
          }
        }
      }
      // change line coloring
      else if (str.equals("co")) {
        int c = new Integer((String)line.elementAt(1)).intValue();
        if (pen != null) {
          pen.strokeColor = c;
        }
        parent.stroke(c);
      }
      // change fill coloring
      else if (str.equals("fo")) {
        int c = new Integer((String)line.elementAt(1)).intValue();
        if (pen != null) {
          pen.fill = c;
        }
        parent.fill(c);
      }
      
      // check external token handlers
      else {
        // Each handler is offered every unrecognized line, including lines another handler parsed.
        for (int j = 0; j < tokenHandlers.size(); j++) {
          ((ExternalTokenHandler)tokenHandlers.elementAt(j)).renderGraphic(this, str, line);
        }
      }
    }
  }
}
