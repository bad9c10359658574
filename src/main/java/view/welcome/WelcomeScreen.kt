/*
 * Enumerates the three fixed screen choices HOME, CONFIG and ABOUT.
 */
package view.welcome

enum class WelcomeScreen {
    HOME, CONFIG, ABOUT
}
