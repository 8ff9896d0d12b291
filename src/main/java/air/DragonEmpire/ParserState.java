/*
 * Enumerates six parser states, from READY through tag and equals steps to SUCCESS or FAIL.
 */
package air.DragonEmpire;

enum ParserState {

    READY, START_TAG, CLOSE_TAG, EQUAL, SUCCESS, FAIL
}
