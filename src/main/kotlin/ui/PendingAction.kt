package ui

import app.api.AuthStep

/** A step the password gate shows instead of unlocking: [step] is what the account still needs. */
class PendingAction(val step: AuthStep)
