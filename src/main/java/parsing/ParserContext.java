package parsing;

/**
 * What a parser is given besides the JSON itself.
 */
public interface ParserContext {
}
