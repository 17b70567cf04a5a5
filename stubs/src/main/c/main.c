/*
 * Stand-in for the native library "main" (libmain.so) that CourseRouteDetailActivity and
 * CourseNavigationInfoActivity load with System.loadLibrary("main"). The real library (route
 * junction processing for the bike computer) is not available; this plain C version does the work
 * the callers rely on:
 *
 *   String[] step1AppQueryTileIds(String tripJson)
 *       the ids "z/x/y" (zoom TILE_ZOOM, Web Mercator / slippy-map numbering) of every tile the
 *       route crosses, each once, in route order. tripJson is {"points":[{...}, ...]} with
 *       position_lat / position_long in microdegrees (the callers scale by 1e6); values within
 *       +-360 are taken as plain degrees.
 *   void step2AppReleaseTileIds()
 *       frees the id list step1 keeps.
 *   void step3AppProduceDeviceTrack(String tripJson, String basePath, String name)
 *       writes the device track to basePath + name + ".dat" (creating missing folders). The
 *       callers pass basePath as "." + <files dir>/... + "/": on Android the app's working
 *       directory is "/", so a leading "." before a "/" is dropped here to reach the same file on
 *       any host.
 *
 * Device track file (little-endian):
 *   "BTRK", u8 version (1), 3 zero bytes,
 *   u16 name length, name bytes (UTF-8),
 *   i32 maxLat, i32 minLat, i32 maxLon, i32 minLon   (microdegrees; from "overview" when the
 *                                                      JSON has it, else from the points),
 *   u32 point count, then per point: i32 lat, i32 lon (microdegrees), i32 altitude (m),
 *                                    i32 slope (as given, 0 when absent),
 *   u32 tile count, then per tile: u8 zoom, u32 x, u32 y (the tiles step1 gives for the points).
 *
 * The JNI entry points are bound to the two activities, which declare the natives themselves.
 * Load it by putting the folder build.sh writes to on java.library.path.
 */
#include <jni.h>
#include <errno.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/types.h>

#define TILE_ZOOM 14

/* ---------------------------------------------------------------- minimal JSON reader */

typedef struct {
    const char *s;
    size_t pos, len;
} Json;

typedef struct {
    double lat, lon, alt, slope;
    int has_lat, has_lon;
} Point;

typedef struct {
    Point *pts;
    size_t n, cap;
    double maxLat, minLat, maxLon, minLon;
    int has_overview[4];
} Trip;

static void ws(Json *j) {
    while (j->pos < j->len && (j->s[j->pos] == ' ' || j->s[j->pos] == '\n' || j->s[j->pos] == '\r' || j->s[j->pos] == '\t')) j->pos++;
}

static int skip_value(Json *j);

/* Reads a string into buf (escape sequences kept simple); returns 0 on error. */
static int read_string(Json *j, char *buf, size_t cap) {
    size_t k = 0;
    if (j->pos >= j->len || j->s[j->pos] != '"') return 0;
    j->pos++;
    while (j->pos < j->len && j->s[j->pos] != '"') {
        char c = j->s[j->pos++];
        if (c == '\\' && j->pos < j->len) {
            c = j->s[j->pos++];
            if (c == 'u') { j->pos += 4; c = '?'; }
            else if (c == 'n') c = '\n';
            else if (c == 't') c = '\t';
        }
        if (buf && k + 1 < cap) buf[k++] = c;
    }
    if (j->pos >= j->len) return 0;
    j->pos++;
    if (buf && cap) buf[k] = 0;
    return 1;
}

static int read_number(Json *j, double *out) {
    char *end;
    double v = strtod(j->s + j->pos, &end);
    if (end == j->s + j->pos) return 0;
    j->pos = (size_t) (end - j->s);
    if (out) *out = v;
    return 1;
}

static int skip_value(Json *j) {
    ws(j);
    if (j->pos >= j->len) return 0;
    char c = j->s[j->pos];
    if (c == '"') return read_string(j, NULL, 0);
    if (c == '{' || c == '[') {
        char close = c == '{' ? '}' : ']';
        j->pos++;
        ws(j);
        if (j->pos < j->len && j->s[j->pos] == close) { j->pos++; return 1; }
        for (;;) {
            ws(j);
            if (c == '{') {
                if (!read_string(j, NULL, 0)) return 0;
                ws(j);
                if (j->pos >= j->len || j->s[j->pos] != ':') return 0;
                j->pos++;
            }
            if (!skip_value(j)) return 0;
            ws(j);
            if (j->pos >= j->len) return 0;
            if (j->s[j->pos] == ',') { j->pos++; continue; }
            if (j->s[j->pos] == close) { j->pos++; return 1; }
            return 0;
        }
    }
    if (!strncmp(j->s + j->pos, "true", 4) || !strncmp(j->s + j->pos, "null", 4)) { j->pos += 4; return 1; }
    if (!strncmp(j->s + j->pos, "false", 5)) { j->pos += 5; return 1; }
    return read_number(j, NULL);
}

static void add_point(Trip *t, Point p) {
    if (t->n == t->cap) {
        t->cap = t->cap ? t->cap * 2 : 64;
        t->pts = realloc(t->pts, t->cap * sizeof(Point));
    }
    t->pts[t->n++] = p;
}

/* Microdegrees, or degrees when the value is within +-360. */
static double to_degrees(double v) {
    return fabs(v) <= 360.0 ? v : v / 1e6;
}

static int parse_point(Json *j, Trip *t) {
    Point p;
    memset(&p, 0, sizeof p);
    ws(j);
    if (j->pos >= j->len || j->s[j->pos] != '{') return skip_value(j);
    j->pos++;
    ws(j);
    if (j->pos < j->len && j->s[j->pos] == '}') { j->pos++; return 1; }
    for (;;) {
        char key[64];
        double v;
        ws(j);
        if (!read_string(j, key, sizeof key)) return 0;
        ws(j);
        if (j->pos >= j->len || j->s[j->pos] != ':') return 0;
        j->pos++;
        ws(j);
        size_t at = j->pos;
        if (read_number(j, &v)) {
            if (!strcmp(key, "position_lat") || !strcmp(key, "lat") || !strcmp(key, "latitude")) { p.lat = to_degrees(v); p.has_lat = 1; }
            else if (!strcmp(key, "position_long") || !strcmp(key, "lng") || !strcmp(key, "lon") || !strcmp(key, "longitude")) { p.lon = to_degrees(v); p.has_lon = 1; }
            else if (!strcmp(key, "altitude")) p.alt = v;
            else if (!strcmp(key, "slope")) p.slope = v;
        } else {
            j->pos = at;
            if (!skip_value(j)) return 0;
        }
        ws(j);
        if (j->pos >= j->len) return 0;
        if (j->s[j->pos] == ',') { j->pos++; continue; }
        if (j->s[j->pos] == '}') { j->pos++; break; }
        return 0;
    }
    if (p.has_lat && p.has_lon) add_point(t, p);
    return 1;
}

static int parse_overview(Json *j, Trip *t) {
    ws(j);
    if (j->pos >= j->len || j->s[j->pos] != '{') return skip_value(j);
    j->pos++;
    ws(j);
    if (j->pos < j->len && j->s[j->pos] == '}') { j->pos++; return 1; }
    for (;;) {
        char key[32];
        double v;
        ws(j);
        if (!read_string(j, key, sizeof key)) return 0;
        ws(j);
        if (j->pos >= j->len || j->s[j->pos] != ':') return 0;
        j->pos++;
        ws(j);
        size_t at = j->pos;
        if (read_number(j, &v)) {
            if (!strcmp(key, "maxLat")) { t->maxLat = to_degrees(v); t->has_overview[0] = 1; }
            else if (!strcmp(key, "minLat")) { t->minLat = to_degrees(v); t->has_overview[1] = 1; }
            else if (!strcmp(key, "maxLon")) { t->maxLon = to_degrees(v); t->has_overview[2] = 1; }
            else if (!strcmp(key, "minLon")) { t->minLon = to_degrees(v); t->has_overview[3] = 1; }
        } else {
            j->pos = at;
            if (!skip_value(j)) return 0;
        }
        ws(j);
        if (j->pos >= j->len) return 0;
        if (j->s[j->pos] == ',') { j->pos++; continue; }
        if (j->s[j->pos] == '}') { j->pos++; return 1; }
        return 0;
    }
}

/* Reads "points" and "overview" of the top-level object; other keys are skipped. */
static int parse_trip(const char *s, Trip *t) {
    Json j = {s, 0, strlen(s)};
    memset(t, 0, sizeof *t);
    ws(&j);
    if (j.pos >= j.len || s[j.pos] != '{') return 0;
    j.pos++;
    ws(&j);
    if (j.pos < j.len && s[j.pos] == '}') return 1;
    for (;;) {
        char key[64];
        ws(&j);
        if (!read_string(&j, key, sizeof key)) return 0;
        ws(&j);
        if (j.pos >= j.len || s[j.pos] != ':') return 0;
        j.pos++;
        ws(&j);
        if (!strcmp(key, "points") && j.pos < j.len && s[j.pos] == '[') {
            j.pos++;
            ws(&j);
            if (j.pos < j.len && s[j.pos] == ']') j.pos++;
            else for (;;) {
                if (!parse_point(&j, t)) return 0;
                ws(&j);
                if (j.pos >= j.len) return 0;
                if (s[j.pos] == ',') { j.pos++; continue; }
                if (s[j.pos] == ']') { j.pos++; break; }
                return 0;
            }
        } else if (!strcmp(key, "overview")) {
            if (!parse_overview(&j, t)) return 0;
        } else if (!skip_value(&j)) {
            return 0;
        }
        ws(&j);
        if (j.pos >= j.len) return 0;
        if (s[j.pos] == ',') { j.pos++; continue; }
        if (s[j.pos] == '}') return 1;
        return 0;
    }
}

/* ---------------------------------------------------------------- tiles */

typedef struct {
    uint32_t x, y;
} Tile;

typedef struct {
    Tile *tiles;
    size_t n, cap;
} TileList;

static void tile_of(double lat, double lon, int z, uint32_t *x, uint32_t *y) {
    double n = (double) (1u << z);
    if (lat > 85.05112878) lat = 85.05112878;
    if (lat < -85.05112878) lat = -85.05112878;
    double xf = (lon + 180.0) / 360.0 * n;
    double r = lat * M_PI / 180.0;
    double yf = (1.0 - log(tan(r) + 1.0 / cos(r)) / M_PI) / 2.0 * n;
    if (xf < 0) xf = 0;
    if (yf < 0) yf = 0;
    if (xf >= n) xf = n - 1;
    if (yf >= n) yf = n - 1;
    *x = (uint32_t) xf;
    *y = (uint32_t) yf;
}

static void add_tile(TileList *l, uint32_t x, uint32_t y) {
    for (size_t i = 0; i < l->n; i++)
        if (l->tiles[i].x == x && l->tiles[i].y == y) return;
    if (l->n == l->cap) {
        l->cap = l->cap ? l->cap * 2 : 32;
        l->tiles = realloc(l->tiles, l->cap * sizeof(Tile));
    }
    l->tiles[l->n].x = x;
    l->tiles[l->n].y = y;
    l->n++;
}

/* Every tile under the points and under the straight segments between them. */
static void route_tiles(const Trip *t, TileList *out) {
    memset(out, 0, sizeof *out);
    double tileDeg = 360.0 / (double) (1u << TILE_ZOOM);
    for (size_t i = 0; i < t->n; i++) {
        uint32_t x, y;
        tile_of(t->pts[i].lat, t->pts[i].lon, TILE_ZOOM, &x, &y);
        add_tile(out, x, y);
        if (i + 1 < t->n) {
            double dlat = t->pts[i + 1].lat - t->pts[i].lat;
            double dlon = t->pts[i + 1].lon - t->pts[i].lon;
            double span = fmax(fabs(dlat), fabs(dlon));
            int steps = (int) ceil(span / (tileDeg / 4.0));
            for (int k = 1; k < steps; k++) {
                double f = (double) k / steps;
                tile_of(t->pts[i].lat + dlat * f, t->pts[i].lon + dlon * f, TILE_ZOOM, &x, &y);
                add_tile(out, x, y);
            }
        }
    }
}

/* ---------------------------------------------------------------- step 1 and 2 */

static char **g_ids = NULL;
static size_t g_count = 0;

static void release_ids(void) {
    for (size_t i = 0; i < g_count; i++) free(g_ids[i]);
    free(g_ids);
    g_ids = NULL;
    g_count = 0;
}

static jobjectArray step1(JNIEnv *env, jstring json) {
    const char *s = json ? (*env)->GetStringUTFChars(env, json, NULL) : NULL;
    Trip t;
    TileList tiles = {0};
    release_ids();
    if (s) {
        if (parse_trip(s, &t)) route_tiles(&t, &tiles);
        free(t.pts);
    }
    if (s) (*env)->ReleaseStringUTFChars(env, json, s);
    g_ids = calloc(tiles.n ? tiles.n : 1, sizeof(char *));
    g_count = tiles.n;
    for (size_t i = 0; i < tiles.n; i++) {
        char buf[48];
        snprintf(buf, sizeof buf, "%d/%u/%u", TILE_ZOOM, tiles.tiles[i].x, tiles.tiles[i].y);
        g_ids[i] = strdup(buf);
    }
    free(tiles.tiles);
    jclass stringClass = (*env)->FindClass(env, "java/lang/String");
    jobjectArray arr = (*env)->NewObjectArray(env, (jsize) g_count, stringClass, NULL);
    for (size_t i = 0; i < g_count; i++) {
        jstring id = (*env)->NewStringUTF(env, g_ids[i]);
        (*env)->SetObjectArrayElement(env, arr, (jsize) i, id);
        (*env)->DeleteLocalRef(env, id);
    }
    return arr;
}

/* ---------------------------------------------------------------- step 3 */

static void put_u8(FILE *f, uint8_t v) { fputc(v, f); }
static void put_u16(FILE *f, uint16_t v) { put_u8(f, v & 0xff); put_u8(f, v >> 8); }
static void put_u32(FILE *f, uint32_t v) { put_u16(f, v & 0xffff); put_u16(f, v >> 16); }
static void put_i32(FILE *f, int32_t v) { put_u32(f, (uint32_t) v); }

static int32_t micro(double deg) { return (int32_t) llround(deg * 1e6); }

static void mkdirs(const char *dir) {
    char tmp[4096];
    size_t len = strlen(dir);
    if (len == 0 || len >= sizeof tmp) return;
    memcpy(tmp, dir, len + 1);
    for (size_t i = 1; i < len; i++) {
        if (tmp[i] == '/') {
            tmp[i] = 0;
            mkdir(tmp, 0775);
            tmp[i] = '/';
        }
    }
    mkdir(tmp, 0775);
}

static void step3(JNIEnv *env, jstring json, jstring basePath, jstring name) {
    if (!json || !basePath || !name) return;
    const char *s = (*env)->GetStringUTFChars(env, json, NULL);
    const char *base = (*env)->GetStringUTFChars(env, basePath, NULL);
    const char *nm = (*env)->GetStringUTFChars(env, name, NULL);
    Trip t;
    int ok = parse_trip(s, &t);
    if (ok) {
        const char *dir = (base[0] == '.' && base[1] == '/') ? base + 1 : base;
        size_t dl = strlen(dir);
        char *path = malloc(dl + strlen(nm) + 8);
        sprintf(path, "%s%s%s.dat", dir, (dl && dir[dl - 1] != '/') ? "/" : "", nm);
        char *folder = strdup(path);
        char *slash = strrchr(folder, '/');
        if (slash && slash != folder) { *slash = 0; mkdirs(folder); }
        free(folder);

        double maxLat = -90, minLat = 90, maxLon = -180, minLon = 180;
        for (size_t i = 0; i < t.n; i++) {
            maxLat = fmax(maxLat, t.pts[i].lat);
            minLat = fmin(minLat, t.pts[i].lat);
            maxLon = fmax(maxLon, t.pts[i].lon);
            minLon = fmin(minLon, t.pts[i].lon);
        }
        if (t.n == 0) maxLat = minLat = maxLon = minLon = 0;
        if (t.has_overview[0]) maxLat = t.maxLat;
        if (t.has_overview[1]) minLat = t.minLat;
        if (t.has_overview[2]) maxLon = t.maxLon;
        if (t.has_overview[3]) minLon = t.minLon;

        FILE *f = fopen(path, "wb");
        if (f) {
            TileList tiles;
            route_tiles(&t, &tiles);
            fwrite("BTRK", 1, 4, f);
            put_u8(f, 1); put_u8(f, 0); put_u8(f, 0); put_u8(f, 0);
            size_t nl = strlen(nm);
            put_u16(f, (uint16_t) nl);
            fwrite(nm, 1, nl, f);
            put_i32(f, micro(maxLat));
            put_i32(f, micro(minLat));
            put_i32(f, micro(maxLon));
            put_i32(f, micro(minLon));
            put_u32(f, (uint32_t) t.n);
            for (size_t i = 0; i < t.n; i++) {
                put_i32(f, micro(t.pts[i].lat));
                put_i32(f, micro(t.pts[i].lon));
                put_i32(f, (int32_t) llround(t.pts[i].alt));
                put_i32(f, (int32_t) llround(t.pts[i].slope));
            }
            put_u32(f, (uint32_t) tiles.n);
            for (size_t i = 0; i < tiles.n; i++) {
                put_u8(f, TILE_ZOOM);
                put_u32(f, tiles.tiles[i].x);
                put_u32(f, tiles.tiles[i].y);
            }
            free(tiles.tiles);
            fclose(f);
        } else {
            fprintf(stderr, "libmain: cannot write %s: %s\n", path, strerror(errno));
        }
        free(path);
    }
    free(t.pts);
    (*env)->ReleaseStringUTFChars(env, json, s);
    (*env)->ReleaseStringUTFChars(env, basePath, base);
    (*env)->ReleaseStringUTFChars(env, name, nm);
}

/* ---------------------------------------------------------------- JNI entry points */

#define ENTRY_POINTS(PREFIX, SELF)                                                                   \
    JNIEXPORT jobjectArray JNICALL PREFIX##_step1AppQueryTileIds(JNIEnv *env, SELF self, jstring s) { \
        return step1(env, s);                                                                        \
    }                                                                                                \
    JNIEXPORT void JNICALL PREFIX##_step2AppReleaseTileIds(JNIEnv *env, SELF self) {                 \
        release_ids();                                                                               \
    }                                                                                                \
    JNIEXPORT void JNICALL PREFIX##_step3AppProduceDeviceTrack(JNIEnv *env, SELF self, jstring s,    \
                                                               jstring base, jstring name) {         \
        step3(env, s, base, name);                                                                   \
    }

ENTRY_POINTS(Java_com_lanbeza_active_ui_course_CourseRouteDetailActivity, jobject)
ENTRY_POINTS(Java_com_lanbeza_active_ui_course_CourseNavigationInfoActivity, jobject)
