// Stand-in for the game's main activity (the host), a plain Activity.
package crc64e8b22d3833b21ea5;

/**
 * Empty in this stub, unlike the generated host activity, which registers its native callbacks
 * with the Mono runtime.
 */
public class MainActivity extends android.app.Activity {}
