/**
 * An empty class that Midlet$1's public constructor takes as a parameter.
 */
public final class Midlet$3
{
}
