package Raytracing;

import processing.core.PApplet;
import processing.core.PImage;
import processing.core.PVector;

public class Triangle extends Intersectable {

	// A basic triangle class

	// Debug flag
	protected static final boolean DEBUG = true;
	// Cached surface area
	public float area = 0;
	// The texture to render the triangle with
	public PImage texture;

	// the 3 vertices of the triangle
	public PVector vert0, vert1, vert2;
	PVector edge1, edge2;
	// Texel coordinates
	public float u0, u1, u2;
	public float v0, v1, v2;
	public float uspan = 0, vspan = 0;
	public float minu, minv;
	// Cached geometric normal for culling
	public PVector gNormal = new PVector();

	// Create a triangle from supplied vertices, texture coordinates, and a texture
	// Texture may be null
	public Triangle(Shader shader, PVector vert0, PVector vert1,
			PVector vert2, float u0, float v0, float u1, float v1, float u2,
			float v2, PImage texture) {
		this.shader = shader;
		this.vert0 = vert0;
		this.vert1 = vert1;
		this.vert2 = vert2;
		edge1 = PVector.sub(vert1, vert0);
		edge2 = PVector.sub(vert2, vert0);
		this.u0 = u0;
		this.u1 = u1;
		this.u2 = u2;
		this.v0 = v0;
		this.v1 = v1;
		this.v2 = v2;
		this.texture = texture;

		// Calculate bounding box for sorting in the accelerator
		minBounds = new PVector();
		maxBounds = new PVector();
		minBounds.x = PApplet.min(vert0.x, vert1.x, vert2.x);
		minBounds.y = PApplet.min(vert0.y, vert1.y, vert2.y);
		minBounds.z = PApplet.min(vert0.z, vert1.z, vert2.z);
		maxBounds.x = PApplet.max(vert0.x, vert1.x, vert2.x);
		maxBounds.y = PApplet.max(vert0.y, vert1.y, vert2.y);
		maxBounds.z = PApplet.max(vert0.z, vert1.z, vert2.z);

		// Cache the geometric normal and surface area
		edge2.cross(edge1, gNormal);
		gNormal.normalize();
		PVector temp = new PVector();
		edge1.cross(edge2, temp);
		// Half the cross-product magnitude. Legs of 3 and 4 at a right angle give a magnitude of
		// 12 and an area of 6.
		area = .5f * temp.mag();

		// Calculate span of the texel space for texture mapping
		float maxu = PApplet.max(u0, u1, u2);
		minu = PApplet.min(u0, u1, u2);
		float maxv = PApplet.max(v0, v1, v2);
		minv = PApplet.min(v0, v1, v2);
		// For u values 0.2, 0.5 and 0.9, `minu` is 0.2 and `uspan` is 0.7.
		uspan = maxu - minu;
		vspan = maxv - minv;
	}

	// Render a triangle without culling it
	public void draw(PApplet g) {
		// If no texture exists, use a shader instead
		if (texture == null) {
			g.fill(shader.fill);
			g.beginShape(g.TRIANGLES);
			g.vertex(vert0.x, vert0.y, vert0.z);
			g.vertex(vert1.x, vert1.y, vert1.z);
			g.vertex(vert2.x, vert2.y, vert2.z);
			g.endShape();
		} else {
			
			g.fill(0);
			g.beginShape(g.TRIANGLES);
			g.texture(texture);
			g.vertex(vert0.x, vert0.y, vert0.z, u0, v0);
			g.vertex(vert1.x, vert1.y, vert1.z, u1, v1);
			g.vertex(vert2.x, vert2.y, vert2.z, u2, v2);
			g.endShape();
		}
	}

	// Render a triangle culling backfaces with a ray from camPos
	public void draw(PApplet g, PVector camPos) {
		// calculate whether or not ray or the ray starting at the origin and
		// going along the view direction intersects the triangle
		PVector view = PVector.sub(camPos, vert0);
		view.normalize();
		// If the face is backfacing, ignore it
		if (view.dot(gNormal) > 0) {
			// Use shader if no texture exists
			if (texture == null) {
				g.fill(shader.fill);
				g.beginShape(g.TRIANGLES);
				g.vertex(vert0.x, vert0.y, vert0.z);
				g.vertex(vert1.x, vert1.y, vert1.z);
				g.vertex(vert2.x, vert2.y, vert2.z);
				g.endShape();
			} else {
				g.fill(0);
				g.beginShape(g.TRIANGLES);
				g.texture(texture);
				g.vertex(vert0.x, vert0.y, vert0.z, u0, v0);
				g.vertex(vert1.x, vert1.y, vert1.z, u1, v1);
				g.vertex(vert2.x, vert2.y, vert2.z, u2, v2);
				g.endShape();
			}
		}
	}

	// intersects a ray with a triangle using the
	// Tomas Moller Triangle - Ray Intersection Test
	public boolean intersect(Ray ray) {
		// Temporary variables
		PVector pVec = new PVector();
		PVector qVec = new PVector();

		// Calculate the determinant of the triangle plane and ray
		ray.direction.cross(this.edge2, pVec);
		float det = edge1.dot(pVec);

		// A near-zero determinant means the ray is parallel to the plane, so this returns before
		// dividing. Both signs pass, so hits count from either side.
		if ((det > -0.00001) && (det < 0.00001))
			return false;
		float inv_det = 1 / det;

		// Calculate the vector from the triangle origin to to ray origin
		PVector tVec = PVector.sub(ray.origin, this.vert0);
		// Calculate the u and v components of our barycentric coordinates
		// coordinates
		ray.u = tVec.dot(pVec) * inv_det;
		// Quit if the ray is outside the boundaries of the triangle in u
		// component
		if (ray.u < 0.0 || ray.u > 1)
			return false;

		// Calculate the v component of the barycentric coordinate
		tVec.cross(edge1, qVec);
		ray.v = ray.direction.dot(qVec) * inv_det;

		// QUit if the ray is outside the boundaries of the triangle in v
		// component
		if (ray.v < 0.0 || ray.u + ray.v > 1)
			return false;

		// retrieve the distance to intersection
		ray.distance = edge2.dot(qVec) * inv_det;
		// Only hits within [`minDist`, `maxDist`] count.
		if (ray.distance > ray.maxDist || ray.distance < ray.minDist)
			return false;

		// Interpolate the texel coordinates at the point of intersection
		float b = 1 - ray.u - ray.v;
		ray.tu = u0 * b + u1 * ray.u + u2 * ray.v;
		ray.tv = v0 * b + v1 * ray.u + v2 * ray.v;
		return true;
	}

	// Get a point on the triangle from two parameteric coordinates in the
	// shader.
	public PVector getPoint(float u, float v) {
		float b = 1 - u - v;
		// u steps along `edge1` and v along `edge2`, the same meaning `intersect` gives `ray.u`
		// and `ray.v`.
		return new PVector(vert0.x + v * edge2.x + u * edge1.x, vert0.y + v
				* edge2.y + u * edge1.y, vert0.z + v * edge2.z + u * edge1.z);
	}

	// Whether the triangle's bounds are partially or fully overlapped by the
	// bounding box.
	public boolean inside(BoundingBox bounds) {
		boolean inside = false;
		// Comparisons are inclusive on every axis, so boxes that only touch count as overlapping.
		if (greaterThan(this.maxBounds, bounds.min)) {
			if (lessThan(this.minBounds, bounds.max)) {
				inside = true;
			}
		}
		return inside;
	}

	
	/**
	 * True only when every component of `lhs` is at least the matching one in `rhs`.
	 */
	private boolean greaterThan(PVector lhs, PVector rhs) {
		if (lhs.x >= rhs.x) {
			if (lhs.y >= rhs.y) {
				if (lhs.z >= rhs.z)
					return true;
				else
					return false;
			} else
				return false;
		} else
			return false;
	}

	private boolean lessThan(PVector lhs, PVector rhs) {
		if (lhs.x <= rhs.x) {
			if (lhs.y <= rhs.y) {
				if (lhs.z <= rhs.z)
					return true;
				else
					return false;
			} else
				return false;
		} else
			return false;
	}

}
