/*
 * Holds sixteen #rrggbb color strings in a shared array. As an interface field, the array
 * reference is implicitly public, static and final, but its elements can still be reassigned.
 */
package unnamed;

public interface ColorPalette {

    String[] colors =
            {
                    "#f45e0b",
                    "#78cc00",
                    "#0083db",
                    "#ffc200",
                    "#8500db",
                    "#d8003e",
                    "#00b596",
                    "#1d771b",
                    "#00cfff",
                    "#a000c1",
                    "#94a800",
                    "#626834",
                    "#ff6955",
                    "#002984",
                    "#d300ff",
                    "#6d3e00"
            };
}
