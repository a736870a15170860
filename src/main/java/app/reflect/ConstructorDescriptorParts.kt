package app.reflect

import Jb.j_2

/** Whether this is the class's primary constructor (the mangled name that findPrimaryConstructor calls). */
fun j_2.x(): Boolean = isPrimary
