/*
 * Effect that carries an error message; as a plain class, two separate instances never compare
 * equal.
 */
package app.auth.flow.model

class ShowErrorEffect(val message: String) : BaseScreen()
