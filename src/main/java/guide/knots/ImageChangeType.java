package guide.knots;

/**
 * Public enum of five change kinds, from Center to Reset.
 */
public enum ImageChangeType {
	Center,

	Move, 

	Zoom, 
	
	Layout,
	
	Reset,
}
