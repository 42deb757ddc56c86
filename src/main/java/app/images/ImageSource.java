package app.images;

// Base class representing different types of image sources.
public abstract class ImageSource {}
