package app.di.activation;

/**
 * Component builder type taken by the component constructors; callers pass null, so it carries
 * nothing.
 */
public final class Builder {
}
